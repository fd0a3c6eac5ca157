/*
 * STAND-IN, NOT THE DEVICE'S SNMP AGENT. The device's agent is not rebuilt here. This plain
 * stand-in answers, over SNMPv1 on this machine, the energy objects that util.PowerMode reads and
 * sets: a table of the energy modes the device offers and the index of the current one, which a
 * SET changes and which follows the power mode that the device takes; a SET to normal wakes the
 * device. The SNMP protocol itself is handled by SNMP4J.
 */
package jp.co.velralio.dsdk.emulator;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.TreeMap;

import jp.co.velralio.dsdk.core.manager.MachineDef;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAgentStandIn implements CommandResponder {

	/** Row n of the table holds the n-th energy mode that the device offers. */
	private static final String MODE_TABLE = "1.3.6.1.4.1.367.3.2.1.2.17.1.1.2";

	/** The row of the current energy mode. */
	private static final OID CURRENT = new OID("1.3.6.1.4.1.367.3.2.1.2.17.2.0");

	/** normal, energy saver, low power, night-time energy saver (PowerMode's constants) */
	private static final int[] MODES = { 1, 3, 4, 5 };

	/** The energy mode of each power mode of the device (on, low power, panel off, off, off). */
	private static final int[] MODE_OF_POWER = { 1, 4, 3, 5, 5 };

	private final TreeMap<OID, Integer32> objects = new TreeMap<OID, Integer32>();

	private final DeviceStandIn device;

	private SnmpAgentStandIn(DeviceStandIn device) {
		this.device = device;
		for (int i = 0; i < MODES.length; i++)
			objects.put(new OID(MODE_TABLE + "." + (i + 1)), new Integer32(MODES[i]));
		objects.put(CURRENT, new Integer32(1));
	}

	/**
	 * Listens where the machine definition points PowerMode (the same keys and defaults).
	 */
	static SnmpAgentStandIn start(DeviceStandIn device) throws IOException {
		String address = MachineDef.getValue("snmpAgentAddress");
		String port = MachineDef.getValue("snmpAgentPort");
		UdpAddress listen = new UdpAddress(InetAddress.getByName(address == null ? "127.0.0.1" : address),
				Integer.parseInt(port == null ? "161" : port));
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(listen);
		Snmp snmp = new Snmp(transport);
		SnmpAgentStandIn agent = new SnmpAgentStandIn(device);
		snmp.addCommandResponder(agent);
		transport.listen();
		return agent;
	}

	/** The current row becomes that of the energy mode of the power mode that the device took. */
	synchronized void follow(byte powerMode) {
		for (int i = 0; powerMode >= 0 && powerMode < MODE_OF_POWER.length && i < MODES.length; i++)
			if (MODES[i] == MODE_OF_POWER[powerMode])
				objects.put(CURRENT, new Integer32(i + 1));
	}

	public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		if (answer(event)) {
			device.wake();
		}
	}

	/** Answers the request; true when it set the energy mode to normal. */
	private synchronized <A extends Address> boolean answer(CommandResponderEvent<A> event) {
		boolean normal = false;
		PDU request = event.getPDU();
		PDU response = new PDU();
		response.setType(PDU.RESPONSE);
		response.setRequestID(request.getRequestID());
		for (int i = 0; i < request.size(); i++) {
			VariableBinding binding = request.get(i);
			Map.Entry<OID, Integer32> found = null;
			if (request.getType() == PDU.GETNEXT) {
				found = objects.higherEntry(binding.getOid());
			} else if (objects.containsKey(binding.getOid())) {
				found = objects.floorEntry(binding.getOid());
			}
			if (found == null) {
				response.setErrorStatus(PDU.noSuchName);
				response.setErrorIndex(i + 1);
				response.add(binding);
			} else if (request.getType() == PDU.SET) {
				int row = binding.getVariable().toInt();
				if (!found.getKey().equals(CURRENT) || row < 1 || row > MODES.length) {
					response.setErrorStatus(PDU.badValue);
					response.setErrorIndex(i + 1);
				} else {
					objects.put(CURRENT, new Integer32(row));
					normal = MODES[row - 1] == 1;
				}
				response.add(binding);
			} else {
				response.add(new VariableBinding(found.getKey(), found.getValue()));
			}
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			e.printStackTrace();
		}
		event.setProcessed(true);
		return normal;
	}
}
