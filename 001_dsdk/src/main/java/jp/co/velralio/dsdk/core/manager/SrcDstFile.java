package jp.co.velralio.dsdk.core.manager;

import java.io.Serializable;

/**
 * A file moved during an install: where it came from and where it went.
 * InstallRegistry keeps these in its move-file list.
 */
public class SrcDstFile implements Serializable {
	/**
	 * Keep this value; changing it makes earlier serialized move-file lists fail to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private final String src;
	private final String dst;

	public SrcDstFile(String src, String dst) {
		this.src = src;
		this.dst = dst;
	}
}
