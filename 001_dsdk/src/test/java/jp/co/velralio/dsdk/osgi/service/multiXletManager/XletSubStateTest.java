package jp.co.velralio.dsdk.osgi.service.multiXletManager;

import static org.junit.Assert.assertEquals;

import jp.co.velralio.dsdk.xlet.XletSubStateEnum;

import org.junit.Test;

public class XletSubStateTest {
	@Test
	public void everyPowerSaveSubStateIsKnownToTheXletSide() {
		XletSubState[] states = { XletSubState.PWD_STANDBY, XletSubState.PWD_NIGHT, XletSubState.PWD_LOW, XletSubState.PWD_ENERGY };
		for (int i = 0; i < states.length; i++)
			assertEquals(states[i].toString(), XletSubStateEnum.valueOf(states[i].toString()).toString());
	}
}
