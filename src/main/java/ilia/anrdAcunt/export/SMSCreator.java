/*
 * Builds report text as a plain message and hands it to another app. Subclasses append to smsTxt,
 * which initializeRepCreation resets to empty. doOnPostAction then either opens an SMS composer
 * addressed to the person's mobile number or offers a generic text-share chooser. The constructor
 * loads the person by id, who supplies the phone number or email; header doubles as the share
 * subject.
 */
package ilia.anrdAcunt.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ilia.anrdAcunt.ui.R;

import org.jalsadex.anrdlib.logical.Person;
import org.jalsadex.anrdlib.util.XMLStrReader;

public abstract class SMSCreator extends RepGenerator {

	protected String smsTxt;
	protected Person person;
	protected String header;
	protected String footer;
	/**
	 * Fixed at construction; it picks which of the two sharing paths doOnPostAction takes.
	 */
	private final boolean useDefaultSMSApp;

	public SMSCreator(Context contx, String debtorCreditorId, String header,
			String footer, boolean useDefaultSMSApp) throws Exception {
		super(contx);
		person = Person.createPerson(debtorCreditorId);
		this.header = header;
		this.footer = footer;
		this.useDefaultSMSApp = useDefaultSMSApp;
	}

	@Override
	protected void initializeRepCreation() throws Exception {
		smsTxt = "";
	}

	protected String horizontalLine() {
		return "\n------\n";
	}

	protected String horizontalLineNoReturn() {
		return "------";
	}

	@Override
	protected void doOnPostAction() {
		if (useDefaultSMSApp)
			shareByDefaultSMSApp();
		else
			shareByOtherApps();
	}

	private void shareByDefaultSMSApp() {
		String dest =person!=null?person.getMobilePhone():"";
		// The country code is added only to a non-empty number. With no person or no mobile number
		// the URI is a bare "smsto:", and the user picks the recipient in the SMS app.
		if (!dest.isEmpty()) {// ---prefix the country code
			dest = XMLStrReader.getStr(R.string.countryCode, contx)
					+ dest;
		}
		Intent msgIntent = new Intent(Intent.ACTION_SENDTO);
		msgIntent.setData(Uri.parse("smsto:" + dest));
		msgIntent.putExtra("sms_body", smsTxt);
		contx.startActivity(msgIntent);
	}

	private void shareByOtherApps() {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, header);
		intent.putExtra(Intent.EXTRA_TEXT, smsTxt);
		// add email if available
		if (person !=null &&person.getEmail().length() > 0)
			intent.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] { person .getEmail() });

		contx.startActivity(Intent.createChooser(intent,
				contx.getString(R.string.share)));
	}
}
