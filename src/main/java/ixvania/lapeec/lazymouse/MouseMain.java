package ixvania.lapeec.lazymouse;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Touch pad: connects to "serverIP" and sends each finger move as "MOVE dx dy" and each tap as
 * "CLICK", one line each, so the computer's server moves and clicks its pointer.
 */
public class MouseMain extends Activity implements View.OnTouchListener {

	int serverPort = 37469;
	Socket socket;
	PrintWriter out;
	// One thread opens the connection and sends the lines in order, off the main thread.
	final ExecutorService sender = Executors.newSingleThreadExecutor();
	float lastX, lastY;
	boolean moved;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mouse);
		findViewById(R.id.pad).setOnTouchListener(this);

		final String serverIP = getIntent().getStringExtra("serverIP");
		sender.execute(new Runnable() {
			public void run() {
				try {
					socket = new Socket(InetAddress.getByName(serverIP), serverPort);
					out = new PrintWriter(socket.getOutputStream(), true);
				} catch (IOException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(MouseMain.this, "Connection failed", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Unmasked action, so a second finger's pointer events match no case and are ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Whole pixels only; the rest is kept for the next line.
			int dx = (int) (event.getX() - lastX);
			int dy = (int) (event.getY() - lastY);
			if (dx != 0 || dy != 0) {
				lastX += dx;
				lastY += dy;
				moved = true;
				send("MOVE " + dx + " " + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap is a down and an up with no whole-pixel move between them.
			if (!moved) {
				send("CLICK");
			}
			break;
		}
		return true;
	}

	private void send(final String line) {
		sender.execute(new Runnable() {
			public void run() {
				// Only null here if the connection failed, since the single thread opens it before
				// any queued line runs; such lines are dropped.
				if (out != null) {
					out.println(line);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Queued behind the pending lines, so they are written before the socket closes; shutdown
		// lets queued tasks finish but takes no new ones.
		sender.execute(new Runnable() {
			public void run() {
				try {
					if (socket != null) {
						socket.close();
					}
				} catch (IOException e) {
				}
			}
		});
		sender.shutdown();
		super.onDestroy();
	}
}
