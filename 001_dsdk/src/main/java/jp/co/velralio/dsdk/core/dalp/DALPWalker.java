/*
 * Walks a file or directory tree and collects a DalpInfo for each matching descriptor file,
 * parsing it with DALPParser and attaching the given InstallRegistry. addDalpInfo recurses into
 * directories no deeper than maxNestLevel and stops adding once dalpList holds maxDalpCount
 * entries. upperList is a stack of directory names kept in step with nestLevel, so a file can
 * check the name of the directory that holds it. Results build up across calls until clearDalpList
 * is called.
 */
package jp.co.velralio.dsdk.core.dalp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import jp.co.velralio.dsdk.osgi.service.appManager.InstallRegistry;

public class DALPWalker {
	private ArrayList dalpList = null;
	private ArrayList upperList = null;
	private int nestLevel = 0;
	private int maxNestLevel = 1;
	private int maxDalpCount = 10;
	private String extName;
	
	public DALPWalker(int maxNestLevel, int maxDalpCount) {
		dalpList = new ArrayList();
		upperList = new ArrayList();
		this.maxNestLevel = maxNestLevel;
		this.maxDalpCount = maxDalpCount;
		this.extName = "dalp";
		nestLevel = 0;
		// Seeds the stack with a numeric entry, so a file passed in directly at nest level 0
		// passes the numeric parent check.
		upperList.add("1");
	}

	public ArrayList getDalpList() {
		return dalpList;
	}
	
	public void clearDalpList() {
		dalpList.clear();
	}

	public void setMaxNestLevel(int maxNestLevel) {
		this.maxNestLevel = maxNestLevel;
	}

	public void setMaxDalpCount(int maxDalpCount) {
		this.maxDalpCount = maxDalpCount;
	}

	public void setExtName(String name) {
		this.extName = name;
	}
	
	public void addDalpInfo(String path,InstallRegistry registry ) {
		if(dalpList.size() >= this.maxDalpCount) {
			return;
		}
		File file = new File(path);
		if(!file.exists()) {
			return;
		}
		if(file.isDirectory() ) {
			if (nestLevel >= maxNestLevel) // Maximum nest level
				return;

			File[] files = file.listFiles();
			if(files == null)
				return;
			// The push here and the pop below must stay paired, so that nestLevel keeps indexing
			// the top of upperList after each directory returns.
			nestLevel++;
			upperList.add( file.getName() );
			for (int i = 0; i < files.length; i++) {
				addDalpInfo( files[i].toString(),registry);
			}
			// (pop)
			int i = upperList.size() - 1;
			upperList.remove( i );
			nestLevel--;
		}
		else {
			if( extName != null && (!file.getName().endsWith(".".concat(extName))) ) {
				return;
			}

			// Only files whose parent directory name is numeric are accepted
			String upperName = (String) upperList.get(nestLevel);
			try {
				int number = Integer.parseInt(upperName);
			} catch (NumberFormatException nfe) {
				return;
			}
			DalpInfo dalpInfo = null;
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				try {
					dalpInfo = new DALPParser().parse(br, file.toURL());
					if(dalpInfo!=null){
						dalpInfo.registry = registry;
					}
				} finally {
					br.close();
				}
			} catch (Exception pe) {
				pe.printStackTrace();
				return;
			}
			if (dalpInfo != null)
				dalpList.add(dalpInfo);
		}
	}
}
