package jp.co.velralio.dsdk.emulator;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MemberPositionTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aModelWithALineOfSpacesGivesTheOffsetsOfItsOtherLines() throws Exception {
		File model = dir.newFile("emulator.model");
		Files.writeString(model.toPath(), "0 test.Struct test_t\n   \n1 test_t-Member 0000001A\n");
		new MemberPosition(dir.newFile("emulator.mc").getPath(), model.getPath());
		assertEquals(26, MemberPosition.getPos("test.Struct", "Member"));
	}
}
