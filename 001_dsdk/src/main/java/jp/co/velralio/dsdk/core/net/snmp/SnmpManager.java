package jp.co.velralio.dsdk.core.net.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * @brief SNMPv1 manager: sends GET, GETNEXT and SET requests over UDP to one agent and waits for
 *        the response
 */
public class SnmpManager {
	private String host;
	private String community;
	private int packetSize;
	private int timeout;
	private DatagramSocket socket;
	private int requestId = 0;

	/**
	 * @param host agent address
	 * @param community community name
	 * @param packetSize largest response in bytes
	 * @param timeout how long to wait for a response, in milliseconds
	 */
	public SnmpManager(String host, String community, int packetSize, int timeout) {
		this.host = host;
		this.community = community;
		this.packetSize = packetSize;
		this.timeout = timeout;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * @brief open the local socket that requests are sent from
	 * @param port local port
	 * @param address local address
	 */
	public void bind(int port, InetAddress address) throws IOException {
		close();
		socket = new DatagramSocket(null);
		// The socket is created unbound because reuse-address must be set before bind to take
		// effect.
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(address, port));
		// The timeout applies to each receive, not to the whole request.
		socket.setSoTimeout(timeout);
	}

	public SnmpPacket get(MibDataSet mibDataSet, int port) throws IOException, UnknownHostException {
		return request(SnmpPacket.GET, mibDataSet, port);
	}

	public SnmpPacket getNext(MibDataSet mibDataSet, int port) throws IOException, UnknownHostException {
		return request(SnmpPacket.GET_NEXT, mibDataSet, port);
	}

	public SnmpPacket set(MibDataSet mibDataSet, int port) throws IOException, UnknownHostException {
		return request(SnmpPacket.SET, mibDataSet, port);
	}

	/**
	 * @brief send one request and return its response; responses to other requests are skipped
	 * @throws SocketTimeoutException no response in time
	 */
	private synchronized SnmpPacket request(byte pduType, MibDataSet mibDataSet, int port) throws IOException, UnknownHostException {
		// Without bind, the first request opens a socket on any free local port. The method is
		// synchronized so one caller cannot take another's response.
		if (socket == null) {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
		}
		// The first request uses id 1. After Integer.MAX_VALUE the counter wraps to negative
		// values.
		int id = ++requestId;
		byte[] out = new SnmpPacket(community, pduType, id, mibDataSet).toByteArray();
		socket.send(new DatagramPacket(out, out.length, InetAddress.getByName(host), port));
		// Each skipped packet starts a fresh timeout, so the total wait can exceed timeout while
		// stray packets keep arriving.
		while (true) {
			// A datagram longer than packetSize is cut to packetSize bytes.
			DatagramPacket in = new DatagramPacket(new byte[packetSize], packetSize);
			socket.receive(in);
			// Only the received length is copied; the rest of the buffer is unused.
			byte[] message = new byte[in.getLength()];
			System.arraycopy(in.getData(), 0, message, 0, in.getLength());
			SnmpPacket response = new SnmpPacket(message);
			if (response.getPduType() == SnmpPacket.RESPONSE && response.getRequestId() == id) {
				return response;
			}
		}
	}

	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
