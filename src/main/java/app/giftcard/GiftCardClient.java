/*
 * Posts a gift card DISCOVER request as XML over HTTP(S) and parses the XML reply into a
 * GiftCardInfo wrapped in a Request. The constructor builds a client-certificate SSLContext
 * through the shared SslContextFactory and installs a process-wide CookieManager. parseResponse
 * attaches one android.sax listener per reply element, and all of them write into this client's
 * response field. CardStartListener creates that object at the start of DISCOVER, the text
 * listeners fill it, and ResultEndListener copies it into the Request at the end of DISCOVER.
 * Because that field is shared, parseResponse is synchronized so two parses on one client cannot
 * interleave.
 */
package app.giftcard;

import android.content.Context;
import android.os.Parcelable;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import app.log.Logger;
import app.model.ConnectionError;
import app.model.GiftCardInfo;
import app.model.PathNode;
import app.model.Request;
import app.util2.AppUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.xml.sax.SAXException;

public class GiftCardClient{
    public String tag;
    public int httpResponseCode;
    public SSLContext sslContext;
    public GiftCardInfo response = null;

    /**
     * Throws if the KeyStore cannot be loaded. The factory closes
     * keyStoreConfig.certificateStream, so a config's stream serves one construction only.
     */
    public GiftCardClient(KeyStoreConfig keyStoreConfig) throws Exception{
        tag = GiftCardClient.class.getSimpleName();
        if (SslContextFactory.instance == null)
            SslContextFactory.instance = new SslContextFactory();
        sslContext = SslContextFactory.instance.createSslContext(keyStoreConfig.password, keyStoreConfig.certificateStream);
        // setDefault replaces the cookie handler for every HttpURLConnection in the process, not
        // just this client's.
        CookieHandler.setDefault(new CookieManager());
    }

    /**
     * On any failure it returns the Request created here, with a null payload and the exception
     * text in note.
     */
    public Request requestGiftCard(Context context, String hostname, PathNode sender) throws Exception {
        Request result = new Request();
        HttpURLConnection httpConnection = null;
        result.setPayload((Parcelable) null);
        try {
            URL serverAddress = new URL(hostname);
            httpConnection = (HttpURLConnection) serverAddress.openConnection();
            // The client certificate applies only to https URLs; plain http connections get no SSL
            // settings.
            if (httpConnection instanceof HttpsURLConnection)
                ((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslContext.getSocketFactory());
            httpConnection.setRequestMethod("POST");
            // Connect and read each get their own 30000 ms timeout.
            httpConnection.setConnectTimeout(30000);
            httpConnection.setReadTimeout(30000);
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            String ver = "1.0";
            String cardid = AppUtils.findReferenceValue(sender, "giftcardmetadata");
            // escape XML special characters before embedding the card id
            if (cardid != null)
                cardid = TextUtils.htmlEncode(cardid);
            // Example: a card id of 12&3 is encoded as 12&amp;3 before it is inserted, so the body
            // reads <CARDID>12&amp;3</CARDID>.
            String content = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><REQUEST><DISCOVER VER=\"" + ver + "\"><CARDID>" + cardid + "</CARDID></DISCOVER></REQUEST>";
            BufferedOutputStream out = new BufferedOutputStream(httpConnection.getOutputStream());
            // The bytes are written as ISO-8859-1 to match the encoding declared in the XML
            // prolog.
            out.write(content.getBytes("ISO-8859-1"));
            out.flush();
            // getResponseCode sends the request and waits for the status. For an error status,
            // getInputStream below throws, so the catch records the exception in note.
            httpResponseCode = httpConnection.getResponseCode();
            Logger.logToMainFile(tag, "Gift Card Request Fired : \n "+hostname);
            result = parseResponse(context, httpConnection.getInputStream(), sender);
        } catch (Exception ex) {
            Logger.logToGiftFile(tag, ex.getMessage() );
            result.note = ex.toString();
            return result;
        } finally {
            // disconnect runs on both paths, and only after the body has been fully parsed.
            if (httpConnection != null)
                httpConnection.disconnect();
        }
        return result;
    }

    /**
     * state starts as NO_ERROR and becomes SERVER_BAD_RESPONSE on any parse failure, including a
     * non-numeric ERRORCODE or null content. The payload is set only if a DISCOVER end tag is
     * reached.
     */
    public synchronized Request parseResponse(Context context, InputStream content, PathNode sender) {
        Request result = new Request();
        result.state = ConnectionError.NO_ERROR;
        result.setPayload((Parcelable) null);
        result.sender = sender;
        try {
            // Parser
            RootElement response = new RootElement("RESPONSE");
            // Matching is by fixed path: RESPONSE, then DISCOVER, then the child element.
            // ACTIVATE, INCREASE_BALANCE and DECREASE_BALANCE must sit under DISCOVER, then
            // SERVICE_AVAILABLE. Elements anywhere else are ignored.
            Element discover = response.getChild("DISCOVER");
            Element serviceAvailable = discover.getChild("SERVICE_AVAILABLE");
            // The start listener must create the GiftCardInfo before any child text listener
            // writes into it.
            discover.setStartElementListener(new CardStartListener(this));
            discover.setEndElementListener(new ResultEndListener(this,result));
            Element errorCode = discover.getChild("ERRORCODE");
            errorCode.setEndTextElementListener(new ErrorCodeListener(this));
            Element message = discover.getChild("MESSAGE");
            message.setEndTextElementListener(new MessageListener(this));
            Element activationsLeft = discover.getChild("ACTIVATIONS_LEFT");
            activationsLeft.setEndTextElementListener(new ActivationsLeftListener(this));
            Element lastActivationDate = discover.getChild("LAST_DATE_FOR_ACTIVATION");
            lastActivationDate.setEndTextElementListener(new LastActivationDateListener(this));
            Element maxActivationAmount = discover.getChild("MAX_ACTIVATION_AMOUNT");
            maxActivationAmount.setEndTextElementListener(new MaxActivationAmountListener(this));
            Element amountAvailable = discover.getChild("AMOUNT_AVAILABLE");
            amountAvailable.setEndTextElementListener(new AmountAvailableListener(this));
            Element amountExpDate = discover.getChild("AMOUNT_EXP_DATE");
            amountExpDate.setEndTextElementListener(new AmountExpDateListener(this));
            Element currencyCode = discover.getChild("CURRENCYCODE");
            currencyCode.setEndTextElementListener(new CurrencyCodeListener(this));
            Element amountBlocked = discover.getChild("AMOUNT_BLOCKED");
            amountBlocked.setEndTextElementListener(new AmountBlockedListener(this));
            Element activate = serviceAvailable.getChild("ACTIVATE");
            activate.setEndTextElementListener(new ActivateListener(this));
            Element increaseBalance = serviceAvailable.getChild("INCREASE_BALANCE");
            increaseBalance.setEndTextElementListener(new IncreaseBalanceListener(this));
            Element decreaseBalance = serviceAvailable.getChild("DECREASE_BALANCE");
            decreaseBalance.setEndTextElementListener(new DecreaseBalanceListener(this));
            // To parse the stream
            parseStream(content, response);
        } catch (Throwable ex) {
            Logger.logException(tag, ex);
            result.state = ConnectionError.SERVER_BAD_RESPONSE;
        }
        return result;
    }

    /**
     * Null content, and any Error thrown while parsing, surface as an Exception with the message
     * "connection closed". SAXException and IOException pass through unchanged.
     */
    public final void parseStream(InputStream content, RootElement root) throws IOException, SAXException, Exception {
        if (content == null)
            throw new Exception("connection closed");
        try {
            android.util.Xml.parse(content, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Error ex) {
            throw new Exception("connection closed");
        }
    }
}
