package jp.co.velralio.dsdk.emulator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Tests that start the platform in their own copy of the emulator layout. */
abstract class OnPlatform {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	Platform platform;

	@Before
	public void layout() throws Exception {
		platform = new Platform(dir.getRoot());
	}
}
