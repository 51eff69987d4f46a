// Stand-in for the server program that runs on the computer: it announces this computer's name
// to the app and moves a pointer of its own by the lines that the app sends, printing each move
// and click. Run: java stubs/server/MouseServer.java [computer name]

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;

public class MouseServer {

	static int x, y;

	public static void main(String[] args) throws Exception {
		String name = args.length > 0 ? args[0] : InetAddress.getLocalHost().getHostName();
		MulticastSocket announcer = new MulticastSocket();
		// A time-to-live of 0 keeps the announcements on this machine.
		announcer.setTimeToLive(0);
		byte[] bytes = name.getBytes("UTF-8");
		DatagramPacket announcement = new DatagramPacket(bytes, bytes.length, InetAddress.getByName("239.2.37.221"), 2021);
		Thread announcing = new Thread(() -> {
			try {
				while (true) {
					announcer.send(announcement);
					Thread.sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		announcing.setDaemon(true);
		announcing.start();

		ServerSocket server = new ServerSocket(37469);
		System.out.println("Announcing \"" + name + "\"; waiting for the app on port 37469");
		while (true) {
			Socket app = server.accept();
			new Thread(() -> serve(app)).start();
		}
	}

	static void serve(Socket app) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getInputStream()))) {
			for (String line; (line = in.readLine()) != null; ) {
				String[] words = line.split(" ");
				synchronized (MouseServer.class) {
					if (words[0].equals("MOVE") && words.length == 3) {
						x += Integer.parseInt(words[1]);
						y += Integer.parseInt(words[2]);
						System.out.println("pointer at " + x + "," + y);
					} else if (words[0].equals("CLICK")) {
						System.out.println("click at " + x + "," + y);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
