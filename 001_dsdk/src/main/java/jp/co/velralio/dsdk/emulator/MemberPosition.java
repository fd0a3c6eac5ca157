/*
 * Reads two files when constructed: a binary file kept whole in a static byte array, and a text
 * model file. In the model file, lines starting with 0 map class names to structure names and
 * lines starting with 1 map structure-member keys to hex offsets. Results land in static maps, so
 * getPos and getNativeMC, including calls routed through JniActFilter and ByteArrayMemory, see
 * data from earlier constructions. Later entries replace equal keys, and the byte array is
 * replaced. A MemberPosition must be constructed before those lookups.
 */
package jp.co.velralio.dsdk.emulator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * エミュレータ時にStructInfoの代替として
 * MC・モデルファイルから値取得を行うクラス。
 *
 */
public class MemberPosition{

	/* ModelのClassStructSectionを読み込む */
	private static HashMap classStructMap = new HashMap();
	/* OffsetModelファイルを読み込む */
	private static HashMap posMap = new HashMap();
	/**
	 * Per-instance dispatch table: the leading number of a model line selects the handler at that
	 * position.
	 */
	private ArrayList functionList = new ArrayList();

	private static byte[] bynaryData = null;

	public MemberPosition(String bynaryFilePath,String modelFilePath) throws Exception{
		// Both paths are required; a null path stops construction before any file is read.
		if( bynaryFilePath==null || modelFilePath==null ) throw new Exception("FilePath is NULL !!");
		ClassAndStruct csp = new ClassAndStruct();
		MemberAndOffset mso = new MemberAndOffset();
		/* モデルファイルの行頭インデックスに対応する処理をArrayListに格納しとく */
		addFunction(0,csp);
		addFunction(1,mso);

		// The binary file is read before the model file; an I/O failure in either surfaces as a
		// RuntimeException.
		this.setBynaryFile(bynaryFilePath);
		this.setModelFile(modelFilePath);
	}

	//===================================================================================================================

	/**
	 * クラス名とメンバー名でメンバーのオフセット
	 * を取得する。
	 * ただMapからの
	 * 値取得のみを実装している。
	 */
	public static int getPos(String className,String meberName){
		int position = 0;
		String structName = (String) classStructMap.get(className);
		// Example: with model lines "0 Foo FOO_T" and "1 FOO_T-bar 1c", getPos("Foo","bar") builds
		// key "FOO_T-bar" and returns 28. An unregistered class gives key "null-bar", and a
		// missing key ends in a NullPointerException at intValue.
		String key = structName+"-"+meberName;
		Integer curs = (Integer) posMap.get(key);
		position = curs.intValue();
		return position;
	}
	private void addFunction(int index,EmuFunction function){
		functionList.add(index,function);
	}


	public static byte[] getNativeMC(){
		return bynaryData;
	}

	private void setBynaryFile(String bynaryPath){
		try {
			File file = new File(bynaryPath);
			FileInputStream inStream = new FileInputStream(file);
			// The array is sized from file.length() cast to int and filled by one read call.
			bynaryData = new byte[(int)file.length()];
			inStream.read(bynaryData);
			inStream.close();
		} catch (FileNotFoundException e1) {
			throw new RuntimeException(e1);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}catch (SecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * モデルファイルを読み込み。
	 * @param modelPath
	 */
	private void setModelFile(String modelPath){
		try{
			File file = new File(modelPath);
			FileReader fileReader = new FileReader(file);
			BufferedReader bReader = new BufferedReader(fileReader);
			String tmp = null;
			EmuFunction obj = null;
			while( (tmp=bReader.readLine())!=null ){
				// Blank lines and lines starting with "#" are skipped.
				if( tmp.trim().length()==0 || tmp.substring(0, 1).equals("#") ){
					continue;
				}

				// Tokens are split on spaces; the first is the handler index, and the rest stay in
				// st for putPattern.
				StringTokenizer st = new StringTokenizer(tmp," ");
				String index = st.nextToken();
				int arrayIndex = 0;
				try{
					// A non-numeric index prints a stack trace and leaves arrayIndex at 0, so that
					// line is treated as a class-to-structure entry.
					arrayIndex = Integer.parseInt(index);
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// An index outside the handler list prints a format message and skips the line
				// without stopping the load.
				if( arrayIndex>=functionList.size() || arrayIndex < 0 ){
					System.out.println(modelPath+":");
					System.out.println("\tFile format is different");
					continue;
				}
				obj = (EmuFunction) functionList.get(arrayIndex);
				obj.putPattern(st);
			}
			bReader.close();
			fileReader.close();

		}catch(FileNotFoundException e){
			throw new RuntimeException(e);
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}

	//===================================================================================================================

	interface EmuFunction{
		void putPattern(StringTokenizer st);
	}

	/* クラスと構造体の情報を内包するクラス */
	class ClassAndStruct implements EmuFunction{
		public void putPattern(StringTokenizer st) {
			String classStruct = st.nextToken();
			String struct = st.nextToken();
			// A later line for the same class replaces the earlier structure name.
			classStructMap.put(classStruct, struct);
		}
	}
	/* クラス内のメンバーのモデルのオフセットの情報を内包するクラス */
	class MemberAndOffset implements EmuFunction {
		public void putPattern(StringTokenizer st){
			String key = st.nextToken();
			String hex = st.nextToken();
			// The offset is parsed as base 16 with no prefix, so "1c" becomes 28. A token such as
			// "0x1c" throws a NumberFormatException, which propagates out of the constructor.
			Integer curs = new Integer(Integer.parseInt(hex,16));
			posMap.put(key, curs);
		}

	}




}
