/*
 * Lets the user check for a newer build of the app and install it. Pressing update first checks
 * the network. A ReqLastVer request then fetches the latest version number. If that number is
 * greater than the installed version name parsed as a double, a Downloader task saves the package
 * to local storage, reports progress to the bar and launches the system installer. The canceled
 * flag is shared between the cancel button on the UI thread and the download loop, which checks it
 * before writing each chunk. Status text, progress bar and button visibility change at each stage.
 */
package ilia.anrdAcunt.kpay;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import ilia.anrdAcunt.buyExtras.buyFeature.InternetConnectivity;
import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.DirectoryMng;
import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;
import ilia.anrdAcunt.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

public class KActAutoUpdate extends HlpAppCompat implements View.OnClickListener {
	public static final String QUERY_LAST_VER = "KActAutoUpdate.QUERY_LAST_VER";
	private static final int REQ_INSTALL_PKG = 0x99;
	/**
	 * Resolved once when the class loads. The version digits, the update postfix and ".apk" are
	 * appended to it to form the download address.
	 */
	private static final String LAST_VER_URL = getLastVerURL();

	/**
	 * URL for downloading new version of app
	 */
	private static String getLastVerURL() {
		// A "jalsadex.server" system property overrides every built-in address.
		if (System.getProperty("jalsadex.server") != null) {
			return System.getProperty("jalsadex.server") + "/apk/daily_expense";
		}
		// Without the override, the base depends on two flags, whether this is the expense app and
		// whether it targets the international market, which gives four fixed addresses.
		if (ToolsLib.isExpenseApp()) {
			if (ToolsLib.isInternationalMarket()) {
				return "https://dl.vendor-a.example/expense/daily_expense";
			} else {
				return "https://dl.vendor-b.example/update_daily_expense/daily_expense";
			}
		} // else
		if (!ToolsLib.isInternationalMarket()) {
			return "https://dl.vendor-b.example/update_mobile_app/mobile_app";
		} else {
			return "https://dl.vendor-a.example/store/store";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar();
		setContentView(R.layout.activity_kact_auto_update);
		setTitle(R.string.strKUpdate);
		findViewById(R.id.btnUpdate).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnSeeLastUpdates).setOnClickListener(this);

		// The release-notes button is hidden for the international market.
		if (ToolsLib.isInternationalMarket()) {
			findViewById(R.id.btnSeeLastUpdates).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnUpdate) {
			if (!InternetConnectivity.isNetworkConnected(this)) {
				Toast.makeText(this, getString(R.string.strNoInternet),
						Toast.LENGTH_LONG).show();
			} else {
				doUpdate();
			}
		} else if (v.getId() == R.id.btnCancel) {
			// Only sets the flag. A running download notices it on its next chunk and aborts with
			// a cancellation error; the version check itself is not interrupted.
			canceled = true;
		} else if (v.getId() == R.id.btnSeeLastUpdates) {
			// On POS devices no browser is opened; the user is told to visit the site instead.
			if( PrefMng.isPOSDevice() ){
				MessDlg.simpleMess(this, getString(R.string.szGotoWeb));
			}else {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://mobile.vendor-b.example/last-updates-mobile.html"));
				startActivity(browserIntent);
			}
		}
	}

	private boolean canceled = false;

	private void doUpdate() {
		// Reset so that an earlier cancel does not abort this new download at once.
		canceled = false;
		final TextView txt = findViewById(R.id.txtStatus);
		txt.setText(getString(R.string.plzWait));
		final ProgressBar pg = findViewById(R.id.progressbar);
		pg.setIndeterminate(true);
		pg.setVisibility(View.VISIBLE);
		findViewById(R.id.btnUpdate).setVisibility(View.GONE);
		final View btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setVisibility(View.VISIBLE);

		try {
			new ReqLastVer(this) {

				protected void analyzeResponse() throws JSONException {
					// The reply must carry a numeric "v" field; if it is missing, the
					// JSONException propagates out of analyzeResponse.
					Double lastVer = jsonResponse.getDouble("v");
					Double currVer;
					try {
						// The installed version name must parse as a double, such as "2.5". A name
						// like "2.5.1" fails, and this path restores the update button.
						currVer = Double.parseDouble(Tools
								.getVersionName(KActAutoUpdate.this));
					} catch (Exception e) {
						String str = getString(R.string.strKErrInReadLastver);
						txt.setText(str);
						MessDlg.simpleMess(KActAutoUpdate.this, str);
						hideProgress();
						return;
					}
					System.out.println("---d:" + lastVer);

					// An equal or lower server version ends here. The update button stays hidden;
					// only the progress bar and cancel button are removed.
					if (lastVer > currVer) {
						// ---have last modification; download from url
						final String AND_POSTFIX = PrefMng.getUpdatePostfix();
						// Dots are stripped to form the file suffix: 2.5 becomes "25" and 3.0
						// becomes "30", so the file is base + "25" + postfix + ".apk".
						final String version = Double.toString(lastVer).replace(".",
								"");
						System.out.println("---" + LAST_VER_URL + version
								+ AND_POSTFIX + ".apk");
						new Downloader(LAST_VER_URL + version + AND_POSTFIX
								+ ".apk", DirectoryMng.getStorageDir("jalsadex")
								+ "lastUpdate.apk").execute();

					} else {
						String str = getString(R.string.strKUHaveLastVer);
						txt.setText(str);
						MessDlg.simpleMess(KActAutoUpdate.this, str);
						pg.setVisibility(View.GONE);
						btnCancel.setVisibility(View.GONE);
					}
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
			MessDlg.simpleMess(this, StrPross.readableErr(e, this));
		}
	}

	private void hideProgress() {
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		findViewById(R.id.btnCancel).setVisibility(View.GONE);
		findViewById(R.id.btnUpdate).setVisibility(View.VISIBLE);
	}

	class Downloader extends AsyncTask<Void, Void, Void> {

		/**
		 * Running byte total, kept as a field so the UI-thread runnables can read it.
		 */
		private int totalDowloaded = 0;
		private final String fileURL;
		private final String sdcardPath;
		/**
		 * Any failure, including a user cancel, is stored here instead of thrown, so that
		 * onPostExecute can report it on the UI thread.
		 */
		private Exception lastErr = null;

		public Downloader(String fileURL, String sdcardPath) {
			this.fileURL = fileURL;
			this.sdcardPath = sdcardPath;
		}

		@Override
		protected Void doInBackground(Void... params) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				URL url = new URL(fileURL);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				// ---protect cancels and errors---
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					// A reply other than HTTP 200 is recorded as an error, and the body is not
					// read.
					lastErr = new ExceptionAnrdAcunt("Connection error: "
							+ connection.getResponseCode() + "\n"
							+ connection.getResponseMessage());
					return null;
				}
				// ---file length
				final int fileLength = connection.getContentLength();
				// ---download the file
				final ProgressBar pg = findViewById(R.id.progressbar);
				// getContentLength gives -1 when the server sends no length. The bar still
				// switches to determinate, but it then receives no progress updates.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pg.setIndeterminate(false);
						pg.setMax(fileLength);
					}
				});
				input = connection.getInputStream();
				output = new FileOutputStream(sdcardPath);
				byte data[] = new byte[4096];
				int count;
				while ((count = input.read(data)) != -1) {
					// ---allow canceling --
					if (canceled) {
						// Throwing lands in the catch below, so a cancel is reported like any
						// other failure.
						throw new ExceptionAnrdAcunt(getString(R.string.strKUpdateCanceled));
					}
					totalDowloaded += count;
					//---publish progress
					if (fileLength > 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pg.setProgress(totalDowloaded);
							}
						});
					}
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				lastErr = e;
				e.printStackTrace();
			} finally {
				// Streams are closed before disconnecting. Errors on close are only printed, so
				// they never replace lastErr.
				try {
					if (input != null)
						input.close();
					if (output != null)
						output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			final TextView txt = findViewById(R.id.txtStatus);
			// Failure restores the update button and shows a readable message; success goes on to
			// installation.
			if (lastErr != null) {
				txt.setText(getString(R.string.strKUpdateError));
				hideProgress();
				MessDlg.simpleMess(KActAutoUpdate.this,
						StrPross.readableErr(lastErr, KActAutoUpdate.this));
				lastErr.printStackTrace();
			} else {
				findViewById(R.id.btnCancel).setVisibility(View.GONE);
				txt.setText(getString(R.string.strKUpdateDone));
				try {
					// The file is exposed through the app's FileProvider authority, and the grant
					// flag below lets the installer read it.
					Uri fileUri = FileProvider.getUriForFile(
							KActAutoUpdate.this,
							getString(R.string.file_provider_authority),
							new File(sdcardPath));
					Intent intentInstall = new Intent(Intent.ACTION_VIEW,
							fileUri);
					intentInstall
							.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
					intentInstall.setDataAndType(fileUri,
							"application/vnd.android.package-archive");
					intentInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivityForResult(intentInstall, REQ_INSTALL_PKG);
				} catch (Exception e) {
					// If the provider cannot produce a URI, for example when the path lies outside
					// its configured roots, the code falls back to a raw file URI.
					Intent promptInstall = new Intent(Intent.ACTION_VIEW)
							.setDataAndType(Uri.parse("file://" + sdcardPath),
									"application/vnd.android.package-archive");
					promptInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(promptInstall);
				}
			}
		}
	}

}
