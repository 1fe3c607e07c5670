/*
 * Downloads a contact list over HTTP and parses its XML with android.sax listeners into an
 * ItemGroup. parseContacts wires one listener per Contact field. ContactStartListener creates
 * currentContact, the field parsers fill it, and ContactEndListener adds it to the group and
 * clears it. Because currentContact is static, every listener and every parse shares the one
 * contact in progress. startBackgroundThread lets a caller run work off its own thread.
 */
package app.holder;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.log.Logger;
import app.model.Contact;
import app.model.ItemGroup;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ContactFetcher {
	public static String TAG = "q";
	public Thread thread;

	public HttpClient httpClient = null;
	public HttpGet httpGet = null;
	public HttpResponse httpResponse = null;
	/**
	 * The contact being built between a Contact start tag and its end tag; null outside one.
	 */
	public static Contact currentContact;


/**
 * Each fetcher creates its Apache client once, and later fetches reuse it.
 */
public ContactFetcher() {
	 if (this.httpClient == null) {
	            this.httpClient = new DefaultHttpClient();
	        }
}

	public void startBackgroundThread(Runnable theRunnable, Context context) {
		try {
			// Any earlier thread is interrupted and dropped before a new one starts, so each
			// fetcher tracks at most one thread. Interrupting only asks the old runnable to stop.
			if (this.thread != null) {
				this.thread.interrupt();
				this.thread = null;
			}

			if (this.thread == null) {
				this.thread = new Thread(null, theRunnable, "MagentoBackground");
			}

			this.thread.start();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	@SuppressWarnings("finally")
    public ItemGroup fetchContact(Context context, String urlAsString) {
        ItemGroup contacts = null;
        // A null or blank URL returns null without sending a request.
        if ((urlAsString != null) && (urlAsString.trim().length() > 0)) {
            // create httpget
            this.httpGet = new HttpGet(urlAsString.trim());

            try {
                // set http response
                this.httpResponse = this.httpClient.execute(this.httpGet);
                // check response
                if (this.httpResponse.getEntity() != null) {
                    // A response with no entity also returns null.
                    contacts = parseContacts(this.httpResponse);
                }
            } catch (Exception e) {
                Logger.logToMainFile(TAG, e.getMessage());
                contacts = null;
            } finally {
                // The return in finally makes the method return contacts in every case, which is
                // null after a caught exception.
                return contacts;
            }

        }
        return contacts;
    }

    public static ItemGroup parseContacts(HttpResponse response) {
        ItemGroup contacts = new ItemGroup();
        try {
            // Reads only Contact elements at the exact path Response > ResponseDetails >
            // ResponseData > DataList > Contact.
            RootElement root = new RootElement("Response");
            Element details = root.getChild("ResponseDetails");
            Element data = details.getChild("ResponseData");
            Element dataList = data.getChild("DataList");
            Element contact = dataList.getChild("Contact");
            contact.setStartElementListener(new ContactStartListener());
            contact.setEndElementListener(new ContactEndListener(contacts));
            contact.getChild("ContactId").setEndTextElementListener(new ContactIdParser());
            contact.getChild("FirstName").setEndTextElementListener(new FirstNameParser());
            contact.getChild("LastName").setEndTextElementListener(new LastNameParser());
            contact.getChild("Image").setEndTextElementListener(new ImageParser());
            contact.getChild("Gender").setEndTextElementListener(new GenderParser());
            contact.getChild("ExtInfo1").setEndTextElementListener(new ExtInfoParser());
            contact.getChild("ActionStatus").setEndTextElementListener(new ActionStatusParser());
            contact.getChild("IsActive").setEndTextElementListener(new ActiveFlagParser());
            contact.getChild("StoreName").setEndTextElementListener(new StoreNameParser());
            contact.getChild("DepartmentName").setEndTextElementListener(new DepartmentNameParser());
            contact.getChild("ActionDateTime").setEndTextElementListener(new ActionDateTimeParser());
            // The group exists before parsing starts, so a failure mid-stream returns the contacts
            // parsed so far or an empty group, never null.
            InputStream content = response.getEntity().getContent();
            if (content == null) {
                throw new Exception("Connection Closed");
            }
            try {
                Xml.parse(content, Xml.Encoding.UTF_8, root.getContentHandler());
            } catch (Error e) {
                // An Error from the parser becomes an Exception and, like any other failure, is
                // only logged by the outer catch.
                throw new Exception("Connection Closed");
            } finally {
                content.close();
            }
        } catch (Throwable e) {
            Logger.logToMainFile(TAG,e.getMessage());
        }
        return contacts;
    }

}
