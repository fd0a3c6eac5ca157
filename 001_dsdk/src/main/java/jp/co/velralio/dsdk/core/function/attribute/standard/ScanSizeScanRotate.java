package jp.co.velralio.dsdk.core.function.attribute.standard;

/**
 * 読み取り回転を行う場合の読み取り回転の設定<br/>
 * 
 */
public class ScanSizeScanRotate
{

}
