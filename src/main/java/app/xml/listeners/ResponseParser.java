/*
 * Turns the XML bodies returned by the server into model objects, with one synchronized method per
 * kind of response, nearly all built the same way. A method creates a Request whose state starts
 * as ConnectionError.NO_ERROR with a null payload, builds an android.sax element tree that mirrors
 * the expected tag nesting, and attaches a listener object to each element of interest before
 * handing the text to parseXml. Every listener is constructed with this parser, so the public
 * fields below can serve as state shared by the listeners while one document is read. Most
 * listeners also receive the Request, and some receive a holder or collection created inside the
 * method. Any Throwable during setup or parsing is logged under logTag and sets the state to
 * SERVER_BAD_RESPONSE, and the Request is returned instead of an exception being thrown.
 */
package app.xml.listeners;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import loyaltycommunication.lingerie.R;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.config2.AppConfig;
import app.log.Logger;
import app.model.AdGroupList;
import app.model.AdPack;
import app.model.AdUnit;
import app.model.Album;
import app.model.Album2;
import app.model.AppDetails;
import app.model.Campaign;
import app.model.Category;
import app.model.Category2;
import app.model.CentreItem;
import app.model.ConnectionError;
import app.model.Contact;
import app.model.ItemGroup;
import app.model.ContactResult;
import app.model.CounterRecord;
import app.model.Country;
import app.model.DataBlock;
import app.model.DetailInfo;
import app.model.Episode;
import app.model.Flags;
import app.model.GiftCardInfo;
import app.model.Group;
import app.model.GroupInfo;
import app.model.GroupList;
import app.model.GymData;
import app.model.Hobby;
import app.model.HomeInfoDataModel;
import app.model.ItemBundle;
import app.model.ItemList;
import app.model.ItemList2;
import app.model.ItemGroup2;
import app.model.Label;
import app.model.LabelledItem;
import app.model.Library;
import app.model.Library2;
import app.model.MembershipCard;
import app.model.Note;
import app.model.PathNode;
import app.model.Playlist;
import app.model.Playlist2;
import app.model.ProfileData;
import app.model.Queue;
import app.model.Record;
import app.model.Record2;
import app.model.Record3;
import app.model.RecordBundle;
import app.model.RecordItem;
import app.model.Report;
import app.model.Request;
import app.model.Section;
import app.model.Group2;
import app.model.Stats;
import app.model.Tag;
import app.model.Track;
import app.model.TrackList;
import app.util2.VariantChecks;

/**
 * Every parse method is synchronized on the instance, so one parser reads only one document at a
 * time. This matters because all listeners hold this instance and can reach its public fields,
 * which two interleaved parses would otherwise share. Separate ResponseParser instances do not
 * block each other. Listeners run synchronously inside parseXml, so each method's tree and
 * listeners exist only for the duration of one call.
 */
public class ResponseParser {
    /**
     * The public fields from here down are not assigned by any parse method in this class. A value
     * that a listener leaves in one of them therefore remains on the instance and is still there
     * for the next call on the same parser.
     */
    public Record speechData = null;
    public GroupInfo listData = null;
    public Category cardData = null;
    public Track storeData = null;
    public RecordItem adsData = null;
    public CounterRecord campaignData = null;
    public Campaign beaconData = null;
    public Report brandData = null;
    public Record2 contactData = null;
    public ProfileData companyData = null;
    public Hobby categoryData = null;
    public Record3 countryData = null;
    public Group gymData = null;
    public Episode memberData = null;
    public Flags itemData = null;
    public AdUnit passageData = null;
    public AdUnit passageDataAlt = null;
    public Contact eventData = null;
    public GiftCardInfo settingsData = null;
    public MembershipCard homeData = null;
    /**
     * Unlike its neighbours, parserOptions starts as a ready DataBlock instead of null, so code
     * that reaches it through the parser finds an object even before any parse has run.
     */
    public DataBlock parserOptions = new DataBlock();
    public Record userData = null;
    public Record cardDetails = null;
    public CentreItem serviceData = null;
    public Category2 storeListData = null;
    public LabelledItem vehicleData = null;
    public Stats stampData = null;
    public String errorMessage = "";
    public Note visitData = null;
    public Record departmentData = null;
    public Tag locationData = null;
    /**
     * logTag is the simple class name, and every catch block passes it to Logger.logException, so
     * failures from all parse methods are logged under one tag.
     */
    public String logTag = ResponseParser.class.getSimpleName();

    // ORDER DATA
    public DetailInfo orderData = null;

    // COUNTRY DATA
    public Country trackData = null;


    /**************************** STAMP CARDS **************************/
    public synchronized Request parseStampCards(Context context, String response) {
        // The result starts out as NO_ERROR with no payload. In this method only the catch block
        // below changes the state. The payload, and any other change to the state, is left to the
        // listeners that are handed the Request.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final ItemList2 entry = new ItemList2();
            // response parser
            RootElement root = new RootElement("Response");
            // android.sax only matches an element at the exact path built from the root. The
            // getChild chain Response, ResponseDetails, ResponseData, DataList must therefore
            // mirror the server's nesting, and a tag that appears at any other depth is ignored.
            // getChild creates and returns the named child; an unknown name does not fail here.
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData").getChild("DataList");
            // StampCard sits under DataList/Stamps, and each card carries its own
            // StampXML/Stamps/Stamp list. That gives two nested repeating levels, and each level
            // has its own start and end listeners.
            Element stampCardYbox = res.getChild("Stamps").getChild("StampCard");
            final Element storeLocation = stampCardYbox.getChild("StorePosition");
            Element stampPointData = stampCardYbox.getChild("StampXML").getChild("Stamps").getChild("Stamp");

            // The ResponseDetails start listener receives that tag's attributes before any data
            // inside it is read. The end listener fires only after every nested card has closed.
            // Both listeners are given the Request and the shared ItemList2, so the list that the
            // card end listener works with is the same object available when ResponseDetails ends.
            channel.setStartElementListener(new DetailStartHandler(this,
                    xmlRequestResult, entry));
            channel.setEndElementListener(new ReportEndHandler(this,
                    xmlRequestResult, entry));

            // For each card the SAX order is: the start listener when StampCard opens, then each
            // child's text listener as that child closes, then this end listener when the card
            // closes. A card's tags have all been seen when the end listener, which holds the
            // ItemList2, runs.
            stampCardYbox.setEndElementListener(new StampCardEndHandler(this,
                    entry));
            stampCardYbox.setStartElementListener(new StampCardStartHandler(this));

            // Stamp elements are nested inside a card, so their start and end listeners fire
            // between the card's start and end listeners. These stamp handlers are given only the
            // parser and hold no reference to the ItemList2 or the Request.
            stampPointData.setStartElementListener(new StampStartHandler(this));
            stampPointData.setEndElementListener(new StampEndHandler(this));

            // An end text listener receives the element's body as a String once the tag closes. A
            // tag that is absent from a card never triggers its listener for that card.
            stampCardYbox.getChild("StoreId").setEndTextElementListener(new IntegerValueSetter(this));
            stampCardYbox.getChild("StoreName").setEndTextElementListener(new DescriptionSetter(this));
            // latitude
            storeLocation.getChild("Latitude").setEndTextElementListener(new ReferenceSetter(this));
            // longitude
            storeLocation.getChild("Longitude").setEndTextElementListener(new ExtraTextSetter(this));
            // The listener class names here do not follow the tag names; for example,
            // CardQRCodeURL goes to CategoryListener and ActionStatus goes to MaxCountIntHandler.
            // The registration line, not the class name, shows which tag feeds which handler.
            stampCardYbox.getChild("StoreCategoryId").setEndTextElementListener(new StoreCategoryIdSetter(this));
            stampCardYbox.getChild("CardId").setEndTextElementListener(new CardIdSetter(this));
            stampCardYbox.getChild("CardTitle").setEndTextElementListener(new CardTitleSetter(this));
            stampCardYbox.getChild("CardDescription").setEndTextElementListener(new CardDescriptionSetter(this));
            stampCardYbox.getChild("CardImage").setEndTextElementListener(new LinkTextListener2(this));
            stampCardYbox.getChild("CardQRCodeURL").setEndTextElementListener(new CategoryListener(this));
            stampCardYbox.getChild("CardCategoryId").setEndTextElementListener(new CategoryNameListener(this));
            stampCardYbox.getChild("ActionStatus").setEndTextElementListener(new MaxCountIntHandler(this));
            // IsStoreFollowed still gets a listener of its own, so this tag is matched like any
            // other child of StampCard.
            stampCardYbox.getChild("IsStoreFollowed").setEndTextElementListener(new NoopTextHandler(this));
            // Stamps
            stampPointData.getChild("Gift").setEndTextElementListener(new IdentityTextHandler(this));
            stampPointData.getChild("IsScanned").setEndTextElementListener(new ScannedFlagHandler(this));

            // parseXml throws on malformed XML, on a root element other than Response, and on a
            // null response. Each of these ends in the catch below.
            parseXml(response, root);

        } catch (Throwable t) {
            // Catching Throwable also covers Error subclasses and any RuntimeException raised
            // inside a listener, since such an exception propagates out of Xml.parse. Only the
            // state is changed. The payload is not cleared, so a caller has to check the state
            // before trusting the payload.
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**************************** SPEECHES **************************/

    public synchronized Request parseSpeeches(
            Context context, String response) {
        // The same flow as for stamp cards: both ResponseDetails listeners are given the Request,
        // and the end listener also gets the Album that is handed to each Speech's end listener.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Album speaker = new Album();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // Speech entries sit under ResponseData/DataList. The speaker tags (name, description
            // and image) are read from inside each Speech element; there is no separate speaker
            // list here.
            Element entryYbox = res.getChild("DataList").getChild("Speech");

            channel.setStartElementListener(new StatusHeaderReader(this,
                    xmlRequestResult));
            channel.setEndElementListener(new BatchEndHandler(this,
                    xmlRequestResult, speaker));

            // BatchCommitHandler fires once for each closing Speech, after all of that speech's
            // child text listeners. It is the only per-entry handler that holds the Album.
            entryYbox.setEndElementListener(new BatchCommitHandler(this, speaker));

            entryYbox.setStartElementListener(new CounterStartHandler(this));
            entryYbox.getChild("SpeechId").setEndTextElementListener(new SpeechIdListener(this));
            entryYbox.getChild("SpeakerId").setEndTextElementListener(new MetaCountListener(this));
            // ZZ_articleId is registered under exactly that name. android.sax compares names
            // case-sensitively, so the server has to send the tag spelled this way for the
            // listener to fire.
            entryYbox.getChild("ZZ_articleId").setEndTextElementListener(new MetaTitleListener(this));
            entryYbox.getChild("SpeechTitle").setEndTextElementListener(new MetaSubtitleListener(this));
            // PublishMonth, PublishYear and TrackCount each go to their own int-named handler. A
            // missing tag simply leaves its handler uncalled for that speech.
            entryYbox.getChild("PublishMonth").setEndTextElementListener(new CounterIntHandler(this));
            entryYbox.getChild("PublishYear").setEndTextElementListener(new TotalCounterIntHandler(this));
            entryYbox.getChild("TrackCount").setEndTextElementListener(new CounterFieldIntHandler(this));

            entryYbox.getChild("SpeakerName").setEndTextElementListener(new SpeechSpeakerNameListener(this));
            entryYbox.getChild("SpeakerDescription").setEndTextElementListener(new SubtitleTextListener(this));
            entryYbox.getChild("SpeakerImage").setEndTextElementListener(new DetailTextListener2(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }


    /**************************** TRACKS **************************/

    public synchronized Request parseTracks(Context context, String response) {
        // Tracks follow the per-entry pattern: ItemCreator runs when a Track opens, then the text
        // listeners, then ItemCollector, and TracksEndHandler runs when ResponseDetails closes.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Playlist2 tracks = new Playlist2();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // Track entries are read from ResponseData/DataList/Track. SpeakerName and SpeechTitle
            // are read from inside each track, alongside the track's own tags.
            Element entryYbox = res.getChild("DataList").getChild("Track");

            channel.setStartElementListener(new StatusStartParserA(this,
                    xmlRequestResult));
            channel.setEndElementListener(new TracksEndHandler(this, xmlRequestResult, tracks));

            // The per-track end listener is the only handler in this method that also receives the
            // Context, together with the Playlist2 that TracksEndHandler is given when
            // ResponseDetails closes.
            entryYbox.setEndElementListener(new ItemCollector(this, context, tracks));
            entryYbox.setStartElementListener(new ItemCreator(this));

            entryYbox.getChild("TrackId").setEndTextElementListener(new ItemCountSetter(this));
            entryYbox.getChild("SpeechId").setEndTextElementListener(new TrackSpeechIdListener(this));
            entryYbox.getChild("SpeakerId").setEndTextElementListener(new TrackSpeakerIdListener(this));
            entryYbox.getChild("TrackNumber").setEndTextElementListener(new TrackNumberListener(this));
            entryYbox.getChild("ChapterName").setEndTextElementListener(new StatusTextListener(this));
            entryYbox.getChild("LengthOfTrack").setEndTextElementListener(new DurationListener(this));
            entryYbox.getChild("TrackUrl").setEndTextElementListener(new VideoTextListener(this));

            entryYbox.getChild("SpeakerName").setEndTextElementListener(new RootDataTextHandler(this));
            entryYbox.getChild("SpeechTitle").setEndTextElementListener(new DetailMessageTextHandler(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }


    /**************************** VIDEOS **************************/

    public synchronized Request parseVideos(Context context, String response) {
        // Videos use the same Playlist2 holder type as tracks but a separate set of handler
        // classes.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Playlist2 tracks = new Playlist2();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // Each Videos element is one video, not a wrapper around a list, so its start and end
            // listeners fire once per video. VideoId, VideoTitle and the other tags are its direct
            // children.
            final Element entryYbox = res.getChild("DataList").getChild("Videos");

            channel.setStartElementListener(new StatusStartHandler3(this,
                    xmlRequestResult));
            channel.setEndElementListener(new ResponseEndSecondHandler(this, xmlRequestResult, tracks));

            // SlotAddEndListener receives the Playlist2 each time a Videos element closes, after
            // that video's text listeners have run.
            entryYbox.setEndElementListener(new SlotAddEndListener(this, tracks));
            entryYbox.setStartElementListener(new SlotStartListener(this));

            entryYbox.getChild("VideoId").setEndTextElementListener(new SlotCodeListener(this));
            entryYbox.getChild("VideoTitle").setEndTextElementListener(new SlotStatusTextListener(this));
            entryYbox.getChild("VideoDescription").setEndTextElementListener(new ChannelTextListener(this));
            entryYbox.getChild("LengthOfTrack").setEndTextElementListener(new DurationTextListener(this));
            entryYbox.getChild("VideoURL").setEndTextElementListener(new ExpressionTextListener(this));

            // VideoThumbNailURL is matched with exactly this mixed case.
            entryYbox.getChild("VideoThumbNailURL").setEndTextElementListener(new QueryTextListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }


    /**************************** SETTINGS **************************/


    public synchronized Request parseSettings(
            Context context, String response) {
        // Settings are a single record, so no per-item listeners are used. The four text listeners
        // and the commit listener all share one Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note brandPL = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element resData = channel.getChild("ResponseData").getChild("DataList");

            // The settings sit in a single Data element under DataList. Data itself has no start
            // or end listener, and each of its four text listeners is handed the Note directly.
            Element entryYbox = resData.getChild("Data");

            channel.setStartElementListener(new StatusStartParserB(this,
                    xmlRequestResult));
            // Here the commit listener sits on DataList rather than on ResponseDetails, so it
            // fires as soon as DataList closes. If the reply has no DataList, it never fires: the
            // payload stays null, and the state stays NO_ERROR unless the status listener changes
            // it.
            resData.setEndElementListener(new ResponseCommitter(this,
                    xmlRequestResult, brandPL));

            // PrivacyPolicy, TermsAndConditions, AboutUs and TermsVersion all feed the same Note.
            // AboutUsSetter is also reused by parseUserDetails for the UserAuthToken tag.
            entryYbox.getChild("PrivacyPolicy").setEndTextElementListener(new RequestTextSetter(this, brandPL));
            entryYbox.getChild("TermsAndConditions").setEndTextElementListener(new RequestIdSetter(this, brandPL));
            entryYbox.getChild("AboutUs").setEndTextElementListener(new AboutUsSetter(this, brandPL));
            entryYbox.getChild("TermsVersion").setEndTextElementListener(new PlotTextSetter(this, brandPL));


            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** COUNTRIES *****************/


    public synchronized Request parseCountries(Context context, String response) {
        // Countries may come from the server or from a bundled file, and both paths go through the
        // same element tree and listeners below.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Library library = new Library();
            // Two Library objects are filled side by side. CountryFilterEndHandler receives both
            // for every CountryDetail. CountryFilterEnd receives both when ResponseDetails closes,
            // but in the opposite argument order, with phoneCodes first, and a change to either
            // constructor must keep this order in mind.
            final Library phoneCodes = new Library();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            // CountryDetail is found under ResponseData/CountryList, with no DataList level in
            // between.
            Element countryYbox = res.getChild("CountryList").getChild("CountryDetail");

            channel.setStartElementListener(new ResponseStartSecondHandler(this,
                    xmlRequestResult));
            channel.setEndElementListener(new CountryFilterEnd(this, phoneCodes,
                    library, xmlRequestResult));

            countryYbox.setStartElementListener(new DetailStarter(this));
            countryYbox.setEndElementListener(new CountryFilterEndHandler(this, library, phoneCodes));

            // Each CountryDetail tag, from CountryId through Lang, has its own listener, and the
            // list ends with the flag and language tags.
            countryYbox.getChild("CountryId").setEndTextElementListener(new PageIndexListener(this));

            countryYbox.getChild("CountryName").setEndTextElementListener(new HeaderTextListener2(this));

            countryYbox.getChild("ISOCountryCode").setEndTextElementListener(new IsoCountryCodeListener(this));

            countryYbox.getChild("CountryCode").setEndTextElementListener(new HeaderTextListener(this));

            countryYbox.getChild("IsActive").setEndTextElementListener(new CountryActiveListener(this));

            countryYbox.getChild("CurrencyId").setEndTextElementListener(new PageSizeListener(this));

            countryYbox.getChild("Idd").setEndTextElementListener(new ValueTextListener2(this));

            countryYbox.getChild("Ndd").setEndTextElementListener(new RegionTextBinder(this));

            countryYbox.getChild("MinLength").setEndTextElementListener(new TitleTextListener(this));

            countryYbox.getChild("Flag").setEndTextElementListener(new EscapedLinkSetter(this));

            countryYbox.getChild("Lang").setEndTextElementListener(new CountryLangListener(this));

            // A null response is not treated as an error here. The country list is read from a raw
            // resource bundled with the app instead, through the same tree and listeners, so the
            // Request is filled the same way as for a server reply.
            if (response == null) {
                // Any environment value other than 1, 2 or 3, such as 0 or 4, falls through to the
                // countrylist resource. openRawResource throws if the chosen id does not exist,
                // and the outer catch reports that as SERVER_BAD_RESPONSE.
                int environment = AppConfig.api_environment;
                // environments 1 and 2 use the test list, 3 the pre-production list
                int countryListRes = environment != 1 && environment != 2
                        ? environment != 3 ? R.raw.countrylist : R.raw.countrylist_preprod
                        : R.raw.countrylist_test;

                // bundled country list
                InputStream resourceStream = context.getResources().openRawResource(
                        countryListRes);

                // InputSource only wraps the stream, and getByteStream hands the same stream back.
                // The finally block below therefore closes the stream that the parser actually
                // read.
                InputSource inputSource = new InputSource(resourceStream);

                try {
                    // This calls Xml.parse directly instead of parseXml because the data is a
                    // stream, not a String. Unlike in parseXml, an Error thrown here is not
                    // converted, but the outer catch on Throwable still turns it into
                    // SERVER_BAD_RESPONSE.
                    Xml.parse(inputSource.getByteStream(), Xml.Encoding.UTF_8, root.getContentHandler());
                } finally {
                    // Closing in finally releases the resource stream whether parsing succeeded or
                    // threw. An IOException thrown by close itself goes to the outer catch.
                    resourceStream.close();
                }
            } else
                parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }


    /***************** GYM DATA *****************/

    public synchronized Request parseGymData(Context context, String response) {
        // Gym data is a single record: each text listener and the closing listener are given the
        // same GymData.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final GymData gymData = new GymData("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            // Gym data uses ResponseDetails/GymData/Data instead of the usual
            // ResponseData/DataList path. It holds one record, so no start or end listener is set
            // on Data.
            final Element res = channel.getChild("GymData");
            Element gymDataYbox = res.getChild("Data");

            channel.setStartElementListener(new ResultAttributesStartB(this,
                    xmlRequestResult));
            // ItemEndListener3 is given the GymData when ResponseDetails closes, after all
            // children of Data have been read.
            channel.setEndElementListener(new ItemEndListener3(this,
                    xmlRequestResult, gymData));

            gymDataYbox.getChild("Name").setEndTextElementListener(new DetailTextBinder(this, gymData));
            gymDataYbox.getChild("Logopath").setEndTextElementListener(new EscapedTextBinder(this, gymData));
            gymDataYbox.getChild("Id").setEndTextElementListener(new CodeIntEndBinder(this, gymData));

            gymDataYbox.getChild("Address").setEndTextElementListener(new TextSetterC(this, gymData));
            gymDataYbox.getChild("Description").setEndTextElementListener(new PrefixSetter(this, gymData));
            gymDataYbox.getChild("Country").setEndTextElementListener(new UrlSetter(this, gymData));
            gymDataYbox.getChild("Latitude").setEndTextElementListener(new PathSetter(this, gymData));
            gymDataYbox.getChild("Longitude").setEndTextElementListener(new OptionalTextListener(this, gymData));
            gymDataYbox.getChild("SponsorMessage").setEndTextElementListener(new SummaryTextListener(this, gymData));
            // SponsorMessage and SponsorMessage2 are separate tags, each with its own listener.
            gymDataYbox.getChild("SponsorMessage2").setEndTextElementListener(new DescriptionTextListener(this, gymData));


            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }


    /***************** GYM USER *****************/

    public synchronized Request parseGymUser(Context context, String response) {
        // Gym users can repeat, so each one is bracketed by start and end listeners before the
        // collection is passed on.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Playlist gymUser = new Playlist();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // UserDetails can repeat under DataList. Each occurrence is bracketed by
            // GymUserStartListener and GymUserEndListener, and only that end listener and
            // CollectionEndHandler hold the Playlist.
            Element gymUserYbox = res.getChild("DataList").getChild("UserDetails");

            channel.setStartElementListener(new ResultStartHandler(this,
                    xmlRequestResult));
            channel.setEndElementListener(new CollectionEndHandler(this,
                    xmlRequestResult, gymUser));

            gymUserYbox.setEndElementListener(new GymUserEndListener(this, gymUser));

            gymUserYbox.setStartElementListener(new GymUserStartListener(this));
            gymUserYbox.getChild("GymName").setEndTextElementListener(new GymNameListener(this));
            gymUserYbox.getChild("IsUserActive").setEndTextElementListener(new UserActiveListener(this));
            gymUserYbox.getChild("ExpiryDate").setEndTextElementListener(new ExpiryDateListener(this));
            gymUserYbox.getChild("IsFollow").setEndTextElementListener(new GymFollowListener(this));
            gymUserYbox.getChild("GymToken").setEndTextElementListener(new CodeTextSetter2(this));
            gymUserYbox.getChild("UserId").setEndTextElementListener(new TagSetter2(this));
            gymUserYbox.getChild("ProfileImage").setEndTextElementListener(new EscapedLabelSetter(this));


            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }
    /**************************** AUTHENTICATION **************************/

    public synchronized Request parseAuthentication(Context context,
                                                    String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note resultPL = new Note("");
            // position is set to 0 before parsing, so the Note starts from that value whether or
            // not IsAuthenticated is present in the reply.
            resultPL.position = 0;

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            channel.setStartElementListener(new StatusStartListener(this,
                    xmlRequestResult));
            // The commit is tied to ResponseData closing, and IsAuthenticated has to be a direct
            // child of ResponseData, with no DataList in between, for its listener to fire.
            res.setEndElementListener(new ResultEndListener3(this,
                    xmlRequestResult, resultPL));

            res.getChild("IsAuthenticated").setEndTextElementListener(new OptionalCountTextListener(this, resultPL));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** ACTIVATION STATUS *****************/

    public synchronized Request parseActivationStatus(Context context,
                                                      String response) {
        // Activation status is a single result with two tags, both read into one Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // ProceedToActivation and ProceedToActivationLink are read under
            // ResponseData/DataList. The end listener sits on ResponseData, which closes after
            // DataList, so both values have been passed by the time it runs.
            final Element activationStatusData = res.getChild("DataList");

            channel.setStartElementListener(new StatusStartSecondHandler(this,
                    xmlRequestResult));
            res.setEndElementListener(new ResultEndListener2(this,
                    xmlRequestResult, result));

            activationStatusData.getChild("ProceedToActivation").setEndTextElementListener(new IntValueTextListener(this, result));
            activationStatusData.getChild("ProceedToActivationLink").setEndTextElementListener(new LabelTextListener2(this, result));


            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** ACTIVATION *****************/

    public synchronized Request parseActivation(Context context, String response) {
        // Activation results are read into a ContactResult, which every listener below is given.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ContactResult activationData = new ContactResult();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // Result holds ContactId and ActivationCodeResponse directly, plus a nested Country
            // element carrying the country name and flag. All four text listeners share the
            // ContactResult that CategoryEndListener receives when ResponseDetails closes.
            final Element activationDetails = res.getChild("Result");
            final Element countryDetails = activationDetails.getChild("Country");

            channel.setStartElementListener(new ResultAttributesListener(this,
                    xmlRequestResult));
            channel.setEndElementListener(new CategoryEndListener(this,
                    xmlRequestResult, activationData));

            activationDetails.getChild("ContactId").setEndTextElementListener(new NameTextListener(this, activationData));
            activationDetails.getChild("ActivationCodeResponse").setEndTextElementListener(new LabelTextListener(this, activationData));

            // Country name
            countryDetails.getChild("CountryName").setEndTextElementListener(new RecordValueHandler(this, activationData));
            // Country flag
            countryDetails.getChild("CountryFlag").setEndTextElementListener(new CountryFlagListener(this, activationData));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Reads ResponseData/CardList/Card into one Note. Card has no start or end listener, so if
     * several Card elements arrive, each text listener is called once per card against the same
     * Note, and SongEndListener receives that Note when ResponseDetails closes.
     */
    public synchronized Request parseCardList(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note cardListPL = new Note("");

            // Response parser
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            Element cardYbox = res.getChild("CardList").getChild(
                    "Card");

            channel.setStartElementListener(new ResponseStatusHandlerC(this,xmlRequestResult));
            channel.setEndElementListener(new SongEndListener(this,xmlRequestResult, cardListPL));

            // Id
            cardYbox.getChild("Id").setEndTextElementListener(new SongAlbumListener(this, cardListPL));
            // Barcode
            cardYbox.getChild("BarCode").setEndTextElementListener(new ItemValueTextHandler(this, cardListPL));
            // CardImage
            cardYbox.getChild("CardImage").setEndTextElementListener(new ItemUnescapedTextHandler(this, cardListPL));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** UNIQUE KEY *****************/

    public synchronized Request parseUniqueKey(Context context, String response) {
        // The unique key can be picked up at two depths, each through its own listener.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("Data");
            // keyDetails is another name for res, so the first UniqueKey listener matches
            // ResponseData/UniqueKey, while the one inside the block below matches
            // ResponseData/Data/UniqueKey. A key sent at either depth is picked up by its own
            // listener.
            final Element keyDetails = res;

            channel.setStartElementListener(new CodeStatusStartListener(this,
                    xmlRequestResult));
            // InfoFinish fires when ResponseData closes, after both possible UniqueKey positions
            // have been passed.
            res.setEndElementListener(new InfoFinish(this,
                    xmlRequestResult, result));

            keyDetails.getChild("UniqueKey").setEndTextElementListener(new InfoNameEnd(this, result));

            if (resData != null) {
                resData.getChild("UniqueKey").setEndTextElementListener(new InfoNameEndB(this, result));

                // PlotProjectToken is read only from inside Data, not from directly under
                // ResponseData.
                resData.getChild("PlotProjectToken").setEndTextElementListener(new ReferenceTextBinder(this, result));
            }

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**************************** SERVICE ORDER **************************/

    public synchronized Request parseServiceOrder(Context context, String response) {
        // A service order reply carries one id, read into a Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note orderPL = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            // Result is a single element under ResponseData. Only ServiceOrderId is read, into the
            // Note that MessageFinisher receives when ResponseDetails closes.
            Element orderYbox = res.getChild("Result");

            channel.setStartElementListener(new StatusStarter(this,
                    xmlRequestResult));
            channel.setEndElementListener(new MessageFinisher(this,
                    xmlRequestResult, orderPL));

            // SERVICE ORDER ID
            orderYbox.getChild("ServiceOrderId").setEndTextElementListener(new MessageSetter(this, orderPL));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**************************** NOTIFICATION COUNT **************************/

    public synchronized Request parseNotificationCount(Context context,
                                                       String response) {
        // Notification count replies carry a single value read into a Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note resultPL = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            channel.setStartElementListener(new ResultStatusStartListenerB(this,
                    xmlRequestResult));
            // NotificationCount is a direct child of ResponseData, and the commit listener sits on
            // ResponseData itself, so it runs right after the count has been read.
            res.setEndElementListener(new SubmitEndListener(this, xmlRequestResult,
                    resultPL));

            res.getChild("NotificationCount").setEndTextElementListener(new SectionTextListener(this, resultPL));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**************************** USER BLOCKED **************************/

    public synchronized Request parseUserBlocked(Context context,
                                                 String response) {
        // The blocked flag is read from a single tag.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note resultPL = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            channel.setStartElementListener(new StatusAttrListener(this,
                    xmlRequestResult));
            // IsUserBlocked is read from directly under ResponseData, and BatchEndListener
            // receives the Note when ResponseData closes.
            res.setEndElementListener(new BatchEndListener(this, xmlRequestResult, resultPL));

            res.getChild("IsUserBlocked").setEndTextElementListener(new CountTextListener2(this, resultPL));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**************************** CHECKS **************************/

    public synchronized Request parseValidation(Context context,
                                                String response) {
        // Validation replies carry two values that feed one Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            channel.setStartElementListener(new ResponseStatusStartHandler(this,
                    xmlRequestResult));
            res.setEndElementListener(new ResponseEndHandler2(this, xmlRequestResult, result));

            // IsValid and ContactId are both direct children of ResponseData. ResponseEndHandler2
            // receives the Note when ResponseData closes.
            res.getChild("IsValid").setEndTextElementListener(new BooleanIntHandler(this, result));

            res.getChild("ContactId").setEndTextElementListener(new NameTextListener2(this, result));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Reads the event feed, where the root is vmsc instead of Response, and response and
     * responsedata are sibling children of that root. The start listener on response gets the
     * Request, PendingFinish gets it when events closes, and each event's end listener receives
     * the caller's PathNode instead of a collection. A document whose root is not vmsc fails in
     * parseXml and is reported as SERVER_BAD_RESPONSE.
     */
    public synchronized Request parseEvents(PathNode request,
                                            String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // RESPONSE PARSER
            RootElement root = new RootElement("vmsc");
            // res here is vmsc/response, whose attributes reach SlotCodeAttrListener when it
            // opens. No data children are registered under it.
            final Element res = root.getChild("response");
            final Element resData = root.getChild("responsedata").getChild(
                    "events");
            final Element eventYbox = resData.getChild("event");


            res.setStartElementListener(new SlotCodeAttrListener(this, xmlRequestResult));
            // The end listener on events fires once, after every event has closed.
            resData.setEndElementListener(new PendingFinish(this, xmlRequestResult));
            eventYbox.setStartElementListener(new OptionsStartListener(this));
            eventYbox.setEndElementListener(new DetailAssigner(this, request));
            // id
            eventYbox.getChild("id").setEndTextElementListener(new EventIdListener(this));
            // eventtitle
            eventYbox.getChild("eventtitle").setEndTextElementListener(new DetailTextListener3(this));
            // description
            eventYbox.getChild("description").setEndTextElementListener(new TitleSetter(this));
            // date
            eventYbox.getChild("date").setEndTextElementListener(new DateTextListener(this));
            // hourofday
            eventYbox.getChild("hourofday").setEndTextElementListener(new HourTextListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Both event parsers register DateTextListener and HourTextListener for date and hourofday, so
     * these two handlers are shared between them, while the other per-event handlers differ.
     */
    public synchronized Request parseEventsWithSubscription(PathNode request,
                                                            String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemGroup2 queueEntry = new ItemGroup2();

            // RESPONSE PARSER
            RootElement root = new RootElement("vmsc");
            // Same layout as parseEvents. The difference is that entries are gathered into an
            // ItemGroup2, and the per-event end handler is given both the request and the list.
            final Element res = root.getChild("response");
            final Element resData = root.getChild("responsedata").getChild(
                    "events");
            final Element eventYbox = resData.getChild("event");

            // The start listener on vmsc/response receives the Request and that tag's attributes
            // before the events are read.
            res.setStartElementListener(new ResponseStartHandler(this, xmlRequestResult));
            resData.setEndElementListener(new EventsEndHandler(this, xmlRequestResult, queueEntry));
            eventYbox.setStartElementListener(new SlotIntHandlerB(this));
            // Each event is passed to EventItemEndListener together with the request and the shared
            // list.
            eventYbox.setEndElementListener(new EventItemEndListener(this, request, queueEntry));
            // id
            eventYbox.getChild("id").setEndTextElementListener(new IdTextListener2(this));
            // eventtitle
            eventYbox.getChild("eventtitle").setEndTextElementListener(new TitleTextListener3(this));
            // description
            eventYbox.getChild("description").setEndTextElementListener(new EventDescriptionListener(this));
            // date
            eventYbox.getChild("date").setEndTextElementListener(new DateTextListener(this));
            // hourofday
            eventYbox.getChild("hourofday").setEndTextElementListener(new HourTextListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }


    /********************* CATEGORIES *********************/

    public synchronized Request parseCategories(Context context,
                                                String response) {
        // Categories are gathered into a Queue and, unusually, the closing listener also gets the
        // Context.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Queue categoryList = new Queue();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            // In this method res names ResponseDetails itself, not ResponseData. The start and end
            // listeners below therefore sit on the element that other methods call channel.
            final Element res = root.getChild("ResponseDetails");
            final Element resData = res.getChild("ResponseData").getChild(
                    "DataList");

            Element categorieYbox = resData.getChild("Category");

            res.setStartElementListener(new StatusAttrStartListener(this,
                    xmlRequestResult));
            // ResultSorter runs when ResponseDetails closes. It is the only listener here that
            // gets the Context, together with the Queue and the Request.
            res.setEndElementListener(new ResultSorter(this, context, categoryList,
                    xmlRequestResult));

            // EntryFinisher receives the Queue and fires once for each closed Category, after that
            // category's language tags and flags have been read.
            categorieYbox.setEndElementListener(new EntryFinisher(this, categoryList));

            categorieYbox.setStartElementListener(new ChunkStarter(this));

            // Id is read into its own handler before the language tags, though the order in which
            // listeners fire follows the order of tags in the document, not the order of
            // registration.
            categorieYbox.getChild("Id").setEndTextElementListener(new TotalSetter(this));
            // Category names per language
            categorieYbox.getChild("English").setEndTextElementListener(new BodySetter(this));
            categorieYbox.getChild("Dutch").setEndTextElementListener(new TitleListener(this));
            categorieYbox.getChild("German").setEndTextElementListener(new SubheaderListener(this));
            categorieYbox.getChild("Norwegian").setEndTextElementListener(new NoteListener(this));
            categorieYbox.getChild("Spanish").setEndTextElementListener(new SpanishListener(this));
            categorieYbox.getChild("Swedish").setEndTextElementListener(new SwedishListener(this));

            // IsStoreAssociated, IsMandatory and IsFollow are separate flag tags, each with its
            // own listener. A tag missing from a category skips its listener for that category.
            categorieYbox.getChild("IsStoreAssociated").setEndTextElementListener(new StoreAssociatedListener(this));

            categorieYbox.getChild("IsMandatory").setEndTextElementListener(new MandatoryListener(this));

            categorieYbox.getChild("IsFollow").setEndTextElementListener(new CategoryFollowListener(this));

            categorieYbox.getChild("CategoryImage").setEndTextElementListener(new CategoryImageListener(this));
            parseXml(response, root);
        } catch (Throwable t) {

            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }
        return xmlRequestResult;
    }

    /**
     * Reads one or more Details elements under ResponseData/DataList into an Album2. OptionStart
     * runs when each Details opens, the text listeners run as its children close, and OptionFinish
     * is given the Album2 when it closes. CatalogFinish gets the Album2 and the Request once
     * ResponseDetails ends.
     */
    public synchronized Request parseMemberCard(Context context,
                                                String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Album2 memberCardData = new Album2();

            // Response parser
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element dataList = res.getChild("DataList");
            final Element resData = dataList.getChild("Details");

            channel.setStartElementListener(new ResultAttributesStart(this,
                    xmlRequestResult));
            channel.setEndElementListener(new CatalogFinish(this,
                    xmlRequestResult, memberCardData));

            resData.setStartElementListener(new OptionStart(this));
            resData.setEndElementListener(new OptionFinish(this,
                    memberCardData));

            // CardType and CardTypeId are two separate tags with separate listeners, so a reply
            // can carry either one or both.
            resData.getChild("CardType").setEndTextElementListener(new CodeIntBinder(this));

            resData.getChild("LoyaltyCardId").setEndTextElementListener(new LoyaltyCardIdListener(this));

            resData.getChild("StoreId").setEndTextElementListener(new BadgeTextBinder(this));

            resData.getChild("ContactId").setEndTextElementListener(new CodeTextSetter(this));

            resData.getChild("MobileCountryCode").setEndTextElementListener(new DetailSetter(this));

            resData.getChild("MobileNumber").setEndTextElementListener(new EmailSetter(this));

            resData.getChild("EmailId").setEndTextElementListener(new FileSetter(this));
            // FIRST NAME
            resData.getChild("FirstName").setEndTextElementListener(new ValueTextListener(this));
            // LAST NAME
            resData.getChild("LastName").setEndTextElementListener(new ModelTextListener(this));

            resData.getChild("MemberId").setEndTextElementListener(new LinkTextListener(this));

            resData.getChild("StartDate").setEndTextElementListener(new MaterialTextListener(this));

            // ExpireDate and StartDate are read as text by their own listeners, and any conversion
            // of them happens there.
            resData.getChild("ExpireDate").setEndTextElementListener(new MemberExpireDateListener(this));
            // CARD TYPE ID
            resData.getChild("CardTypeId").setEndTextElementListener(new CardTypeIdListener(this));

            resData.getChild("BillingStatus").setEndTextElementListener(new MemberBillingStatusListener(this));
            // LOGO
            resData.getChild("MemberShipCardLogo").setEndTextElementListener(new MemberCardLogoListener(this));

            // MemberShipCardLogo and MemberShipCardLogoDetail are distinct tags, matched exactly
            // with this mixed case.
            resData.getChild("MemberShipCardLogoDetail").setEndTextElementListener(new MemberCardLogoDetailListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }


        return xmlRequestResult;
    }

    /********************* COMPANY DATA *********************/

    public synchronized Request parseCompany(Context context,
                                             String response) {
        // Company details are started by a per-element listener, but no holder object is created
        // in this method.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            Element resData = res.getChild("DataList").getChild("CompanyDetails");

            channel.setStartElementListener(new StatusStartParserC(this, xmlRequestResult));
            channel.setEndElementListener(new CompanyEndHandler(this, xmlRequestResult));

            // CompanyDetails has only a start listener and no end listener. CompanyEndHandler
            // receives only the parser and the Request, unlike most end listeners here, which also
            // get a holder.
            resData.setStartElementListener(new ResultDataCreator(this));

            resData.getChild("CompanyName").setEndTextElementListener(new DataValueSetter(this));
            resData.getChild("Email").setEndTextElementListener(new DataTypeSetter(this));
            resData.getChild("Telephone").setEndTextElementListener(new UnitCodeSetter(this));
            resData.getChild("WebUrl").setEndTextElementListener(new WebUrlSetter(this));
            // WebUrl and Facebook are the last company tags read, each with its own setter.
            resData.getChild("Facebook").setEndTextElementListener(new FacebookUrlSetter(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Reads Campaign entries under ResponseData/CampaignList into a Library2. Unlike most methods,
     * the ResponseDetails start listener also receives the Library2, so the collection is
     * available to it before any campaign is read. The same object goes to the per-campaign end
     * listener and to the closing listener.
     */
    public synchronized Request parseCampaigns(Context context,
                                               String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Library2 clientBrandsData = new Library2();

            // Response parser
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("CampaignList");

            Element clientBrandYbox = resData.getChild("Campaign");

            channel.setStartElementListener(new DatedResultAttrListener(this,
                    xmlRequestResult, clientBrandsData));
            channel.setEndElementListener(new GroupClosingListener(this,
                    xmlRequestResult, clientBrandsData));

            clientBrandYbox.setEndElementListener(new AddEntryEndListener(this,
                    clientBrandsData));
            clientBrandYbox.setStartElementListener(new SegmentStartListener(this));


            // Id and CampaignId are different tags with different listeners, and so are
            // CampaignURL and CampaignRawURL.
            clientBrandYbox.getChild("Id").setEndTextElementListener(new SizeTextListener2(this));
            clientBrandYbox.getChild("CampaignId").setEndTextElementListener(new HeaderTextListener3(this));
            clientBrandYbox.getChild("CampaignName").setEndTextElementListener(new HeaderDescriptionListener(this));
            clientBrandYbox.getChild("CampaignDescription").setEndTextElementListener(new HeaderExtraTextListener(this));
            clientBrandYbox.getChild("CampaignURL").setEndTextElementListener(new HeaderLinkTextListener(this));
            clientBrandYbox.getChild("CampaignRawURL").setEndTextElementListener(new GroupNameEnd(this));
            clientBrandYbox.getChild("ImageUrl").setEndTextElementListener(new GroupLinkEnd(this));
            clientBrandYbox.getChild("SenderName").setEndTextElementListener(new CancelClickListener(this));
            clientBrandYbox.getChild("IsCompletedSurvey").setEndTextElementListener(new CountElementBinder(this));
            clientBrandYbox.getChild("SendDateTime").setEndTextElementListener(new CountryTextBinder(this));
            // The three social counters FBLike, FBShare and TWShare each go to their own handler,
            // while IsLiked and, further down, IsShared are separate flag tags.
            clientBrandYbox.getChild("FBLike").setEndTextElementListener(new LevelIntBinder(this));
            clientBrandYbox.getChild("FBShare").setEndTextElementListener(new TotalIntBinder(this));
            clientBrandYbox.getChild("TWShare").setEndTextElementListener(new SizeSetter(this));
            clientBrandYbox.getChild("IsLiked").setEndTextElementListener(new FlagSetter(this));
            // STATUS
            clientBrandYbox.getChild("ActionStatus").setEndTextElementListener(new WidthSetter(this));

            clientBrandYbox.getChild("StartDate").setEndTextElementListener(new ImageSetter(this));

            clientBrandYbox.getChild("EndDate").setEndTextElementListener(new ProductNameListener(this));
            clientBrandYbox.getChild("StoreId").setEndTextElementListener(new QuantityTextListener(this));
            // Category Id
            clientBrandYbox.getChild("CategoryId").setEndTextElementListener(new SizeTextListener(this));

            clientBrandYbox.getChild("IsStoreFollow").setEndTextElementListener(new StatusFlagListener(this));

            clientBrandYbox.getChild("IsShared").setEndTextElementListener(new SharedListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* CONTACT DATA *********************/

    public synchronized Request parseContacts(Context context,
                                              String response) {
        Request xmlRequestResult = new Request();
        // This method uses the setState accessor, where most methods in this class assign the
        // state field directly.
        xmlRequestResult.setState(ConnectionError.NO_ERROR);
        xmlRequestResult.setPayload(null);

        try {
            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");

            // DataList holds two separate lists: ContactsXml/Contact and
            // InterestHobbiesXML/Interest. Only the Interest entries have per-entry start and end
            // listeners. Contact fields have text listeners alone, and DataList's own start and
            // end listeners bracket both lists.
            Element contactYbox = resData.getChild("ContactsXml").getChild(
                    "Contact");
            Element hobbyYbox = resData.getChild("InterestHobbiesXML")
                    .getChild("Interest");

            channel.setStartElementListener(new ResultAttrListener(this,
                    xmlRequestResult));
            // CalendarEndListener sits on DataList and receives only the Request. No holder object
            // is created in this method, unlike most others.
            resData.setEndElementListener(new CalendarEndListener(this, xmlRequestResult));

            resData.setStartElementListener(new EventStartListener(this));

            hobbyYbox.setEndElementListener(new EventAddEndListener(this));
            hobbyYbox.setStartElementListener(new CollectionStartListener(this));

            // Each Interest contributes an Id and a Title, read between CollectionStartListener
            // and EventAddEndListener.
            hobbyYbox.getChild("Id").setEndTextElementListener(new IndexTextListener(this));

            hobbyYbox.getChild("Title").setEndTextElementListener(new ContactTextListener(this));

            contactYbox.getChild("ContactId").setEndTextElementListener(new IgnoreTextListener(this));

            contactYbox.getChild("AdminId").setEndTextElementListener(new AdminIdListener(this));

            contactYbox.getChild("FirstName").setEndTextElementListener(new MetaTextListener(this));

            contactYbox.getChild("LastName").setEndTextElementListener(new SummarySubtitleEnd(this));

            contactYbox.getChild("Initials").setEndTextElementListener(new SummaryTitleEnd(this));

            contactYbox.getChild("Insertion").setEndTextElementListener(new SummaryVersionEnd(this));

            contactYbox.getChild("StoreId").setEndTextElementListener(new SummaryCodeEnd(this));

            contactYbox.getChild("StoreTitle").setEndTextElementListener(new NameTextBinder(this));

            contactYbox.getChild("StoreCity").setEndTextElementListener(new ServerTextBinder(this));

            contactYbox.getChild("StoreImage").setEndTextElementListener(new SplitTextBinder(this));

            contactYbox.getChild("BrandImage").setEndTextElementListener(new UnescapedTextSetter(this));

            contactYbox.getChild("DepartmentId").setEndTextElementListener(new TypeSetter(this));

            contactYbox.getChild("BrandId").setEndTextElementListener(new YearSetter(this));

            contactYbox.getChild("BrandName").setEndTextElementListener(new CharsetSetter(this));

            contactYbox.getChild("Gender").setEndTextElementListener(new GenderListener(this));

            contactYbox.getChild("DOB").setEndTextElementListener(new DescriptionListener(this));

            contactYbox.getChild("Company").setEndTextElementListener(new TypeTextListener(this));

            // Both Company and Comapny are registered, each with a different listener, so a value
            // is picked up under either spelling.
            contactYbox.getChild("Comapny").setEndTextElementListener(new ValueListener(this));

            contactYbox.getChild("MobileCountryCode").setEndTextElementListener(new ContactMobileCountryCodeListener(this));

            contactYbox.getChild("MobileNumber").setEndTextElementListener(new ContactMobileNumberListener(this));

            contactYbox.getChild("Email").setEndTextElementListener(new ContactEmailListener(this));

            contactYbox.getChild("Image").setEndTextElementListener(new ContactImageListener(this));

            contactYbox.getChild("Address").setEndTextElementListener(new ContactAddressListener(this));

            contactYbox.getChild("State").setEndTextElementListener(new ContactStateListener(this));

            contactYbox.getChild("Zip").setEndTextElementListener(new ContactZipListener(this));

            contactYbox.getChild("Country").setEndTextElementListener(new ContactCountryListener(this));

            contactYbox.getChild("SkypeId").setEndTextElementListener(new NameTextSetter(this));

            contactYbox.getChild("CreationTypeId").setEndTextElementListener(new NoOpTextListener(this));

            contactYbox.getChild("IsActive").setEndTextElementListener(new NoOpEndListener(this));

            contactYbox.getChild("Interest").setEndTextElementListener(new ContactInterestListener(this));

            contactYbox.getChild("VehicleType").setEndTextElementListener(new VehicleTypeListener(this));

            contactYbox.getChild("LicencePlate").setEndTextElementListener(new LicencePlateListener(this));

            contactYbox.getChild("MobileCountryCode1").setEndTextElementListener(new SecondMobileCountryCodeListener(this));

            contactYbox.getChild("MobileNumber1").setEndTextElementListener(new ChannelTitleListener(this));

            contactYbox.getChild("Email1").setEndTextElementListener(new LyricsListener(this));

            contactYbox.getChild("Company1").setEndTextElementListener(new ChartNameListener(this));

            // The build variant decides which extra tags exist. The subscription variant reads
            // ExtInfo4 for each contact and TotalSubscriptions directly under DataList, while any
            // other variant reads DriverFirstName, MiddleName and SurName. Tags registered only
            // for the other variant are skipped by the parser.
            if (VariantChecks.isSubscriptionVariant()) {
                contactYbox.getChild("ExtInfo4").setEndTextElementListener(new ChartTitleListener(this));

                resData.getChild("TotalSubscriptions").setEndTextElementListener(new VersionTextHandler(this));
            } else {
                contactYbox.getChild("DriverFirstName").setEndTextElementListener(new VersionSecondTextHandler(this));

                contactYbox.getChild("MiddleName").setEndTextElementListener(new VersionThirdTextHandler(this));

                contactYbox.getChild("SurName").setEndTextElementListener(new AddressTextListener(this));
            }

            // From InsertDateTime on, the remaining contact tags each still get their own
            // listener, so they are matched and reported to those handlers.
            contactYbox.getChild("InsertDateTime").setEndTextElementListener(new NoOpTextListener2(this));

            contactYbox.getChild("DeviceTypeId").setEndTextElementListener(new NoOpEndListener2(this));

            contactYbox.getChild("DeviceToken").setEndTextElementListener(new IgnoredTextListener(this));

            contactYbox.getChild("ActionStatus").setEndTextElementListener(new NoOpTextListener3(this));

            contactYbox.getChild("ActionDateTime").setEndTextElementListener(new IgnoredTextListener2(this));

            contactYbox.getChild("CampaignNotification").setEndTextElementListener(new SkipTextListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.setState(ConnectionError.SERVER_BAD_RESPONSE);
        }

        return xmlRequestResult;
    }

    /**
     * Reads Card entries directly under ResponseData/DataList into an AdGroupList.
     * StatusDateStarter receives the list when ResponseDetails opens, ItemEndListener receives it
     * each time a Card closes, and RecordFinisher receives it when ResponseDetails closes.
     */
    public synchronized Request parseLoyaltyCards(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final AdGroupList entry = new AdGroupList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            Element clientBrandYbox = resData.getChild("Card");

            channel.setStartElementListener(new StatusDateStarter(this, xmlRequestResult, entry));
            channel.setEndElementListener(new RecordFinisher(this, xmlRequestResult, entry));

            // ItemEndListener fires once per Card, after the StoreId to ActionDateTime tags of
            // that card have been read.
            clientBrandYbox.setEndElementListener(new ItemEndListener(this, entry));
            clientBrandYbox.setStartElementListener(new ProductStartListener(this));


            // STORE ID
            clientBrandYbox.getChild("StoreId").setEndTextElementListener(new PriorityListener(this));
            // STORE NAME
            clientBrandYbox.getChild("StoreName").setEndTextElementListener(new ThumbnailListener(this));
            // LOYALTY CARD ID
            clientBrandYbox.getChild("CardId").setEndTextElementListener(new ItemCountHandler(this));
            // CARD TITLE
            clientBrandYbox.getChild("Title").setEndTextElementListener(new CardTitleListener(this));
            // CARD DESCRIPTION
            clientBrandYbox.getChild("Description").setEndTextElementListener(new CardDescriptionListener(this));
            // CARD TYPE
            clientBrandYbox.getChild("LoyaltyCardType").setEndTextElementListener(new CardLoyaltyTypeListener(this));
            // STORE CATEGORY ID
            clientBrandYbox.getChild("StoreCategoryId").setEndTextElementListener(new CardStoreCategoryListener(this));
            // PARTNER IMAGE URL
            clientBrandYbox.getChild("Image").setEndTextElementListener(new CardImageListener(this));
            // CUSTOMER SUPPORT NUMBER
            clientBrandYbox.getChild("CustomerSupportNumber").setEndTextElementListener(new CardSupportNumberListener(this));
            // CUSTOMER SUPPORT URL
            clientBrandYbox.getChild("CustomerSupportURL").setEndTextElementListener(new CardSupportUrlListener(this));
            // STATUS
            clientBrandYbox.getChild("Status").setEndTextElementListener(new TrimmedTextSetter(this));
            // ACTION STATUS
            clientBrandYbox.getChild("ActionStatus").setEndTextElementListener(new ParsedIntSetter(this));
            // ACTION DATE TIME
            clientBrandYbox.getChild("ActionDateTime").setEndTextElementListener(new LocaleSetter(this));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Reads two card lists from the same DataList: CustomCards/Card and ServerCards/Card. The two
     * Card elements are distinct nodes in the tree, so each has its own start, end and text
     * listeners. Both end listeners receive the same AdGroupList that HeaderCommitter gets when
     * ResponseDetails closes.
     */
    public synchronized Request parseLoyaltyCardDetails(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.setState(ConnectionError.NO_ERROR);
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final AdGroupList clientBrandsData = new AdGroupList();

            // Response parser
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            Element orderYbox = res.getChild("DataList");

            channel.setStartElementListener(new HeaderAttributesReader(this,
                    xmlRequestResult, clientBrandsData));
            channel.setEndElementListener(new HeaderCommitter(this,
                    xmlRequestResult, clientBrandsData));

            // Custom cards
            Element loyaltyCards = orderYbox.getChild("CustomCards").getChild(
                    "Card");

            // For custom cards, Card_UserDetails holds plain values such as FirstName and BarCode,
            // each read with one listener.
            Element userDetails = loyaltyCards.getChild("Card_UserDetails");

            // PageCommitHandler fires when a custom Card closes, which happens after its nested
            // Card_UserDetails has closed.
            loyaltyCards.setEndElementListener(new PageCommitHandler(this,
                    clientBrandsData));
            loyaltyCards.setStartElementListener(new PageStartHandler(this));

            loyaltyCards.getChild("StoreName").setEndTextElementListener(new CustomCardStoreNameListener(this));

            loyaltyCards.getChild("CardId").setEndTextElementListener(new CustomCardIdListener(this));

            loyaltyCards.getChild("Title").setEndTextElementListener(new ImageUrlListener(this));

            loyaltyCards.getChild("Description").setEndTextElementListener(new ImageTitleListener(this));

            loyaltyCards.getChild("LoyaltyCardType").setEndTextElementListener(new ImageSizeListener(this));

            loyaltyCards.getChild("Image").setEndTextElementListener(new ImageLinkListener(this));

            loyaltyCards.getChild("Status").setEndTextElementListener(new ResultTextHandler(this));

            loyaltyCards.getChild("ActionStatus").setEndTextElementListener(new SlotIntHandler(this));

            loyaltyCards.getChild("ActionDateTime").setEndTextElementListener(new CustomCardActionDateListener(this));


            userDetails.getChild("FirstName").setEndTextElementListener(new TagHandler(this));

            userDetails.getChild("LastName").setEndTextElementListener(new PhoneRecordListener(this));

            // Custom cards use the tag MembershipId, while server cards below use MemberShipId.
            // Matching is exact and case-sensitive, so each list picks up only its own spelling.
            userDetails.getChild("MembershipId").setEndTextElementListener(new PhoneSecondaryListener(this));

            userDetails.getChild("StartDate").setEndTextElementListener(new PhoneTertiaryListener(this));

            userDetails.getChild("EndDate").setEndTextElementListener(new PrimaryTimeTextListener(this));

            userDetails.getChild("Type").setEndTextElementListener(new PrimaryOffsetTextListener(this));

            userDetails.getChild("BarCode").setEndTextElementListener(new SecondaryTextListener(this));
            // Server cards
            Element loyaltyCardsYbox = orderYbox.getChild("ServerCards")
                    .getChild("Card");

            // User Details
            Element loyaltyUserDetails = loyaltyCardsYbox
                    .getChild("Card_UserDetails");

            // Server cards wrap each user detail in its own element with three children: a
            // RenameField, a Value and an active flag. That is why every detail gets three
            // listeners below.
            Element firstName = loyaltyUserDetails.getChild("FirstName");
            Element lastName = loyaltyUserDetails.getChild("LastName");
            Element memberShipId = loyaltyUserDetails.getChild("MemberShipId");
            Element startDate = loyaltyUserDetails.getChild("StartDate");
            Element endDate = loyaltyUserDetails.getChild("EndDate");
            Element type = loyaltyUserDetails.getChild("Type");
            Element barCode = loyaltyUserDetails.getChild("BarCode");

            // QueueEndListener fires for each server Card after its Card_UserDetails subtree has
            // closed, since that subtree is nested inside the card.
            loyaltyCardsYbox.setEndElementListener(new QueueEndListener(this, clientBrandsData));
            loyaltyCardsYbox.setStartElementListener(new FilterStartListener(this));
            // STORE ID
            loyaltyCardsYbox.getChild("StoreId").setEndTextElementListener(new FilterCountTextListener(this));
            // STORE NAME
            loyaltyCardsYbox.getChild("StoreName").setEndTextElementListener(new FilterNameTextListener(this));
            // LOYALTY CARD ID
            loyaltyCardsYbox.getChild("CardId").setEndTextElementListener(new FilterLimitTextListener(this));
            // CARD TITLE
            loyaltyCardsYbox.getChild("Title").setEndTextElementListener(new ServerCardTitleListener(this));
            // CARD DESCRIPTION
            loyaltyCardsYbox.getChild("Description").setEndTextElementListener(new ServerCardDescriptionListener(this));
            // CARD Type
            loyaltyCardsYbox.getChild("LoyaltyCardType").setEndTextElementListener(new ServerCardTypeListener(this));
            // STORE CATEGORY ID
            loyaltyCardsYbox.getChild("StoreCategoryId").setEndTextElementListener(new ServerCardStoreCategoryListener(this));
            // PARTNER IMAGE URL
            loyaltyCardsYbox.getChild("Image").setEndTextElementListener(new ValueTextBinder(this));
            // CUSTOMER SUPPORT NUMBER
            loyaltyCardsYbox.getChild("CustomerSupportNumber").setEndTextElementListener(new LabelTextBinder(this));
            // CUSTOMER SUPPORT URL
            loyaltyCardsYbox.getChild("CustomerSupportURL").setEndTextElementListener(new OwnerTextBinder(this));
            // STATUS
            loyaltyCardsYbox.getChild("Status").setEndTextElementListener(new HeaderTextBinder(this));
            // ACTION STATUS
            loyaltyCardsYbox.getChild("ActionStatus").setEndTextElementListener(new IndexSetter(this));
            // ACTION DATE TIME
            loyaltyCardsYbox.getChild("ActionDateTime").setEndTextElementListener(new TagSetter(this));
            // FIRST NAME
            firstName.getChild("FN_RenameField").setEndTextElementListener(new HeaderSetter(this));

            // FN_Value carries the first name itself, next to the rename label before it and the
            // active flag after it.
            firstName.getChild("FN_Value").setEndTextElementListener(new HeaderBodySetter(this));

            firstName.getChild("IsFirstNameActive").setEndTextElementListener(new BooleanFlagListener(this));
            // LAST NAME
            lastName.getChild("LN_RenameField").setEndTextElementListener(new ResultTextListener(this));

            lastName.getChild("LN_Value").setEndTextElementListener(new LastNameValueListener(this));

            lastName.getChild("IsLastNameActive").setEndTextElementListener(new AvailableFlagListener(this));
            // MEMBERSHIP ID
            memberShipId.getChild("MI_RenameField").setEndTextElementListener(new SummaryCodeHandler(this));

            memberShipId.getChild("MI_Value").setEndTextElementListener(new MembershipIdValueListener(this));

            memberShipId.getChild("IsMemberShipIdActive").setEndTextElementListener(new SummaryFlagHandler(this));
            // START DATE
            startDate.getChild("SD_RenameField").setEndTextElementListener(new StartDateRenameListener(this));

            startDate.getChild("SD_Value").setEndTextElementListener(new StartDateValueListener(this));

            startDate.getChild("IsStartDateActive").setEndTextElementListener(new StartDateActiveListener(this));
            // END DATE
            endDate.getChild("ED_RenameField").setEndTextElementListener(new EndDateRenameListener(this));

            endDate.getChild("ED_Value").setEndTextElementListener(new DetailTextSetter(this));

            endDate.getChild("IsEndDateActive").setEndTextElementListener(new BooleanFlagSetter(this));
            // CARD TYPE
            type.getChild("CT_RenameField").setEndTextElementListener(new ImageUrlSetter(this));

            type.getChild("CT_Value").setEndTextElementListener(new ImageAltSetter(this));

            type.getChild("IsCardTypeActive").setEndTextElementListener(new ImageFlagSetter(this));
            // BAR CODE
            barCode.getChild("BC_RenameField").setEndTextElementListener(new BarCodeRenameListener(this));

            // BC_Value, BC_RenameField and IsBarCodeActive close out the server card's user
            // details, with the same three-part layout as the other detail blocks.
            barCode.getChild("BC_Value").setEndTextElementListener(new BarCodeValueListener(this));

            barCode.getChild("IsBarCodeActive").setEndTextElementListener(new BarCodeActiveListener(this));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.setState(ConnectionError.SERVER_BAD_RESPONSE);
        }

        return xmlRequestResult;

    }

    /********************* CONTACT LIST *********************/

    public synchronized Request parseContactList(Context context,
                                                 String response) {
        // The contact list uses an ItemGroup that the start listener, each contact's end listener
        // and the closing listener all receive.
        Request xmlRequestResult = new Request();
        xmlRequestResult.setState(ConnectionError.NO_ERROR);
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemGroup contactList = new ItemGroup();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            Element contactYbox = resData.getChild("Contact");

            // The start listener gets the ItemGroup as well, before any contact is read, and
            // FilterClosingListener gets the same object at the end.
            channel.setStartElementListener(new ResultAttributesListener2(this,
                    xmlRequestResult, contactList));
            channel.setEndElementListener(new FilterClosingListener(this,
                    xmlRequestResult, contactList));

            contactYbox.setEndElementListener(new TrackCommitListener(this, contactList));
            contactYbox.setStartElementListener(new TrackStartListener(this));

            // RecCount sits beside the Contact entries in DataList and is given straight to the
            // ItemGroup through TimestampLongHandler. As a sibling, it can arrive before or after
            // the contacts.
            resData.getChild("RecCount").setEndTextElementListener(new TimestampLongHandler(this, contactList));

            contactYbox.getChild("ContactId").setEndTextElementListener(new ReturnCodeIntHandler(this));

            contactYbox.getChild("FirstName").setEndTextElementListener(new ContactFirstNameListener(this));

            contactYbox.getChild("LastName").setEndTextElementListener(new ContactLastNameListener(this));

            contactYbox.getChild("StoreName").setEndTextElementListener(new UrlTextListener2(this));

            contactYbox.getChild("DepartmentName").setEndTextElementListener(new UrlAltTextListener(this));

            contactYbox.getChild("Gender").setEndTextElementListener(new CountParseListener(this));

            contactYbox.getChild("DOB").setEndTextElementListener(new RoutingTextListener(this));

            contactYbox.getChild("Image").setEndTextElementListener(new UrlTextListener3(this));

            contactYbox.getChild("ActionStatus").setEndTextElementListener(new RetryCountTextListener(this));

            contactYbox.getChild("ActionDateTime").setEndTextElementListener(new TimestampTextListener(this));

            // Only the Comapny spelling is registered here, unlike parseContacts, which also
            // registers Company.
            contactYbox.getChild("Comapny").setEndTextElementListener(new AddressFieldTextListener(this));

            contactYbox.getChild("MobileCountryCode").setEndTextElementListener(new AddressGroupTextListener(this));

            contactYbox.getChild("MobileNumber").setEndTextElementListener(new PhoneTextListener(this));

            contactYbox.getChild("Email").setEndTextElementListener(new AddressExtraTextListener(this));

            contactYbox.getChild("Address").setEndTextElementListener(new ContactListAddressListener(this));

            contactYbox.getChild("State").setEndTextElementListener(new ContactListStateListener(this));

            contactYbox.getChild("Zip").setEndTextElementListener(new ContactListZipListener(this));

            contactYbox.getChild("Country").setEndTextElementListener(new NoteTextBinder(this));

            contactYbox.getChild("SkypeId").setEndTextElementListener(new SummaryTextBinder(this));

            contactYbox.getChild("CreationTypeId").setEndTextElementListener(new PathTextBinder(this));

            contactYbox.getChild("IsActive").setEndTextElementListener(new RankIntBinder(this));

            contactYbox.getChild("Interest").setEndTextElementListener(new LabelSetter(this));

            contactYbox.getChild("InsertDateTime").setEndTextElementListener(new SuffixSetter(this));

            contactYbox.getChild("CampaignNotification").setEndTextElementListener(new FooterSetter(this));

            contactYbox.getChild("City").setEndTextElementListener(new ValueSetter(this));

            // ExtInfo1 through ExtInfo20 are all registered, one listener each, and they are
            // followed by the country code and status tags.
            contactYbox.getChild("ExtInfo1").setEndTextElementListener(new CodeTextListener(this));

            contactYbox.getChild("ExtInfo2").setEndTextElementListener(new DetailTextListener(this));

            contactYbox.getChild("ExtInfo3").setEndTextElementListener(new WeightTextListener(this));

            contactYbox.getChild("ExtInfo4").setEndTextElementListener(new ExtInfo4Listener(this));

            contactYbox.getChild("ExtInfo5").setEndTextElementListener(new ExtInfo5Listener(this));

            contactYbox.getChild("ExtInfo6").setEndTextElementListener(new ExtInfo6Listener(this));

            contactYbox.getChild("ExtInfo7").setEndTextElementListener(new ExtInfo7Listener(this));

            contactYbox.getChild("ExtInfo8").setEndTextElementListener(new ExtInfo8Listener(this));

            contactYbox.getChild("ExtInfo9").setEndTextElementListener(new ExtInfo9Listener(this));

            contactYbox.getChild("ExtInfo10").setEndTextElementListener(new ExtInfo10Listener(this));

            contactYbox.getChild("ExtInfo11").setEndTextElementListener(new ExtInfo11Listener(this));

            contactYbox.getChild("ExtInfo12").setEndTextElementListener(new ReferenceTextSetter(this));

            contactYbox.getChild("ExtInfo13").setEndTextElementListener(new TypeNameSetter(this));

            contactYbox.getChild("ExtInfo14").setEndTextElementListener(new TypeCodeSetter(this));

            contactYbox.getChild("ExtInfo15").setEndTextElementListener(new ReportTitleSetter(this));

            contactYbox.getChild("ExtInfo16").setEndTextElementListener(new ExtInfo16Listener(this));

            contactYbox.getChild("ExtInfo17").setEndTextElementListener(new ExtInfo17Listener(this));

            contactYbox.getChild("ExtInfo18").setEndTextElementListener(new ExtInfo18Listener(this));

            contactYbox.getChild("ExtInfo19").setEndTextElementListener(new RecordNameListener(this));

            contactYbox.getChild("ExtInfo20").setEndTextElementListener(new RecordTitleListener(this));

            contactYbox.getChild("ISOCountryCode").setEndTextElementListener(new RecordSubtitleListener(this));

            // IsXadgenMobileAppUser, BillingStatus and IsValidMNO are the last contact tags read,
            // each by its own handler.
            contactYbox.getChild("IsXadgenMobileAppUser").setEndTextElementListener(new TrackNoteListener(this));

            contactYbox.getChild("BillingStatus").setEndTextElementListener(new TokenTextHandler(this));

            contactYbox.getChild("IsValidMNO").setEndTextElementListener(new ReturnTimeTextHandler(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.setState(ConnectionError.SERVER_BAD_RESPONSE);
        }

        return xmlRequestResult;
    }

    /********************* DEPARTMENTS DATA *********************/

    public synchronized Request parseDepartments(
            Context context, String response) {
        // Departments are collected into an ItemList, with one entry per Data element.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemList data = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            // Each department is a Data element under DataList. OrderEndListener receives the
            // ItemList each time one closes.
            Element departmentsYbox = resData.getChild("Data");

            channel.setStartElementListener(new CodeStarter(this,
                    xmlRequestResult));
            channel.setEndElementListener(new ResultEndListener(this,
                    xmlRequestResult, data));

            departmentsYbox.setEndElementListener(new OrderEndListener(this, data));
            departmentsYbox.setStartElementListener(new ItemStartListener(this));

            // DEPARTMENT ID
            departmentsYbox.getChild("DepartmentId").setEndTextElementListener(new IndexListener(this));
            // DEPARTMENT TITLE
            departmentsYbox.getChild("DepartmentTitle").setEndTextElementListener(new DepartmentTitleListener(this));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Reads Brand entries from ResponseData/BrandDetails into an ItemList. AddPendingEndListener
     * receives the list once per closed Brand, and CompleteEndListener receives it when
     * ResponseDetails closes.
     */
    public synchronized Request parseBrands(Context context,
                                            String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemList data = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("BrandDetails");

            final Element brandsYbox = resData.getChild("Brand");

            channel.setStartElementListener(new ResultStatusStartListener2(this,
                    xmlRequestResult));
            channel.setEndElementListener(new CompleteEndListener(this,
                    xmlRequestResult, data));

            brandsYbox.setEndElementListener(new AddPendingEndListener(this, data));
            brandsYbox.setStartElementListener(new RecordStartListener2(this));

            // BRAND ID
            brandsYbox.getChild("BrandId").setEndTextElementListener(new CountTextListener3(this));
            // BRAND NAME
            brandsYbox.getChild("BrandName").setEndTextElementListener(new CountryTextListener(this));
            // BRAND IMAGE
            brandsYbox.getChild("BrandImage").setEndTextElementListener(new CountryNameTextListener(this));
            // BRAND CONTACT
            brandsYbox.getChild("BrandContact").setEndTextElementListener(new BrandContactListener(this));
            // BRAND Description
            brandsYbox.getChild("BrandDescription").setEndTextElementListener(new BrandDescriptionListener(this));
            // BRAND Active
            brandsYbox.getChild("BrandActive").setEndTextElementListener(new BrandActiveListener(this));
            // IS FOLLOW
            brandsYbox.getChild("IsFollow").setEndTextElementListener(new BrandFollowListener(this));
            // MODULE TYPE
            brandsYbox.getChild("ModuleType").setEndTextElementListener(new RetryIntBinder(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* HOME DATA *********************/

    public synchronized Request parseHome(Context context, String response) {
        // Home data fills one HomeInfoDataModel that every listener in this method shares.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            HomeInfoDataModel dataModel = new HomeInfoDataModel(null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, 0xFFFF);

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            // The HomeInfoDataModel created above is passed to every text listener and to
            // ResponseEndHandler. There is one shared record and no per-item start or end
            // listeners.
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("HomeDetails");
            final Element homeYbox = resData.getChild("Data");

            // Contact Person XML
            final Element contactPersonDetails = homeYbox.getChild("ContactPersonDetails");
            final Element contactPersonXML = contactPersonDetails.getChild("ContactPersonXML");

            // ContactPersonData and ServiceManagerData are siblings under
            // ContactPersonDetails/ContactPersonXML. parseStoreDetails reads the same two blocks
            // with its own listener classes.
            final Element contactPerson = contactPersonXML.getChild("ContactPersonData");
            final Element serviceManager = contactPersonXML.getChild("ServiceManagerData");

            channel.setStartElementListener(new ResponseStatusReader(this, xmlRequestResult));
            channel.setEndElementListener(new ResponseEndHandler(this, xmlRequestResult, dataModel));


            // The store tags Company through StorePhone are read directly from Data, outside the
            // contact blocks.
            homeYbox.getChild("Company").setEndTextElementListener(new HomeCompanyListener(this, dataModel));
            homeYbox.getChild("StoreTitle").setEndTextElementListener(new HomeStoreTitleListener(this, dataModel));
            homeYbox.getChild("StoreCity").setEndTextElementListener(new TrackSourceListener(this, dataModel));
            homeYbox.getChild("StoreImage").setEndTextElementListener(new TrackArtistListener(this, dataModel));
            homeYbox.getChild("StorePhone").setEndTextElementListener(new CreditListener(this, dataModel));


            // Contact Person XML
            contactPerson.getChild("ContactPersonName").setEndTextElementListener(new AlbumTitleListener(this, dataModel));
            contactPerson.getChild("ContactPersonMobileCountryCode").setEndTextElementListener(new DetailTextHandler(this, dataModel));
            contactPerson.getChild("ContactPersonMobileNumber").setEndTextElementListener(new DetailKeyTextHandler(this, dataModel));
            contactPerson.getChild("ContactPersonImage").setEndTextElementListener(new DetailReplacedTextHandler(this, dataModel));

            serviceManager.getChild("ServiceManagerName").setEndTextElementListener(new MetaSubtitleListener2(this, dataModel));
            serviceManager.getChild("ServiceManagerMobileCountryCode").setEndTextElementListener(new TitleTextListener2(this, dataModel));
            serviceManager.getChild("ServiceManagerMobileNumber").setEndTextElementListener(new PlaceTextListener(this, dataModel));
            serviceManager.getChild("ServiceManagerImage").setEndTextElementListener(new ReplacedTextListener(this, dataModel));
            serviceManager.getChild("ServiceManagerEmail").setEndTextElementListener(new ServiceManagerEmailListener(this, dataModel));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************************** ADS *****************************/

    public synchronized Request parseAds(Context context,
                                         String response) {
        // Ads replies hold one AdsDetails record read into a Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Note adsData = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            // AdsDetails is a single element under DataList. Its three tags go to one Note, which
            // ResponseEndListener receives when ResponseDetails closes.
            final Element adsYbox = resData.getChild("AdsDetails");

            channel.setStartElementListener(new ResponseAttrListener(this,
                    xmlRequestResult));
            channel.setEndElementListener(new ResponseEndListener(this,
                    xmlRequestResult, adsData));

            // Ads Id
            adsYbox.getChild("AdsId").setEndTextElementListener(new CodeTextListener2(this, adsData));
            // Ads Image
            adsYbox.getChild("AdsImage").setEndTextElementListener(new DescReplacedTextListener(this, adsData));
            // Ads ClickUrl
            adsYbox.getChild("AdsImageClickURL").setEndTextElementListener(new ResultTextListener2(this, adsData));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;

    }

    /***************************** PASSAGE *****************************/

    public synchronized Request parsePassage(Context context,
                                             String response) {
        // Passage replies fill one Label from the passagetry block and its nested person.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Label resultData = new Label("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // Passage data sits under ResponseData/passagetry, which is lowercase, with a nested
            // person element. The mixed-case tag names below are matched exactly as written.
            final Element passageYbox = res.getChild("passagetry");
            final Element person = passageYbox.getChild("person");

            channel.setStartElementListener(new ErrorStartListener(this,
                    xmlRequestResult));
            // ResponseEndListener2 receives the Label after ResponseDetails closes, by which time
            // both passagetry and person have been read.
            channel.setEndElementListener(new ResponseEndListener2(this,
                    xmlRequestResult, resultData));

            // Passage result code
            passageYbox.getChild("resultcode").setEndTextElementListener(new MetricTextListener(this, resultData));
            // Passage result message
            passageYbox.getChild("resultmessage").setEndTextElementListener(new StoreTextListener(this, resultData));
            // Passage response message
            passageYbox.getChild("ResponseMessage").setEndTextElementListener(new StoreFieldTextListener(this, resultData));
            // Passage response image
            passageYbox.getChild("ResponseImage").setEndTextElementListener(new StoreUrlTextListener(this, resultData));
            // Passage doorcounter
            passageYbox.getChild("DoorCounter").setEndTextElementListener(new StoreCountTextListener(this, resultData));

            // Passage person first name
            person.getChild("firstname").setEndTextElementListener(new TextAppendEnd(this, resultData));
            // Passage person last name
            person.getChild("lastname").setEndTextElementListener(new TextAppendSecondEnd(this, resultData));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;

    }

    /***************************** BEACONS *****************************/

    public synchronized Request parseBeacons(Context context,
                                             String response) {
        // Beacons are collected into a TrackList, one entry per Beacon.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final TrackList resultData = new TrackList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            // Beacons are found under ResponseDetails/Groups/Group/Beacons/Beacon, with no
            // ResponseData level. Group can repeat; GroupName is read from each Group, and the
            // Beacon listeners run for each beacon inside it.
            final Element groupYbox = channel.getChild("Groups");
            final Element groupType = groupYbox.getChild("Group");
            final Element beaconType = groupType.getChild("Beacons").getChild("Beacon");

            channel.setStartElementListener(new SuccessStartListener(this,
                    xmlRequestResult));
            channel.setEndElementListener(new StatusEndListener(this,
                    xmlRequestResult, resultData));

            // ListItemEndListener receives the TrackList for every closed Beacon. GroupName's
            // listener fires when that tag closes, so it comes before a group's beacons only if
            // the server sends GroupName first.
            beaconType.setEndElementListener(new ListItemEndListener(this, resultData));
            beaconType.setStartElementListener(new ItemStartListener3(this));

            groupType.getChild("GroupName").setEndTextElementListener(new CurrentTextListener(this));
            beaconType.getChild("DoorName").setEndTextElementListener(new ItemPriceTextListener(this));
            beaconType.getChild("Major").setEndTextElementListener(new BeaconMajorListener(this));
            beaconType.getChild("Minor").setEndTextElementListener(new BeaconMinorListener(this));
            beaconType.getChild("Proximity_UUID").setEndTextElementListener(new BeaconUuidListener(this));
            beaconType.getChild("Beacon_Id").setEndTextElementListener(new BeaconIdListener(this));


            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;

    }

    /***************** STORES *********************/

    public synchronized Request parseStores(Context context,
                                            String response) {
        // Stores are gathered into an ItemList, one entry per Data element.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemList storesData = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            // Each store is a Data element under DataList, bracketed by GroupStarter and
            // VariantEndListener.
            final Element storesYbox = resData.getChild("Data");

            channel.setStartElementListener(new StatusStartListener2(this,
                    xmlRequestResult));
            channel.setEndElementListener(new ItemListEndListener(this,
                    xmlRequestResult, storesData));

            storesYbox.setEndElementListener(new VariantEndListener(this,
                    storesData));
            storesYbox.setStartElementListener(new GroupStarter(this));

            // STORE ID
            storesYbox.getChild("StoreId").setEndTextElementListener(new RankSetter(this));
            // STORE NAME
            storesYbox.getChild("Title").setEndTextElementListener(new LevelSetter(this));
            // STORE IMAGE
            storesYbox.getChild("Picture").setEndTextElementListener(new EscapedTextListener(this));
            // is action allowed
            storesYbox.getChild("ActionStatus").setEndTextElementListener(new StockFlagListener(this));
            // city
            storesYbox.getChild("City").setEndTextElementListener(new ImageTextListener(this));
            // Is Default Store
            storesYbox.getChild("IsDefaultStore").setEndTextElementListener(new CountFlagListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** STORE *********************/

    public synchronized Request parseStore(Context context,
                                           String response) {
        // Single-store replies use the Store tag and an ItemList.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemList storeList = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            // Store entries sit under DataList, and StoreId, StoreTitle and Info are each read by
            // their own listener.
            final Element storeYbox = resData.getChild("Store");

            channel.setStartElementListener(new ResultAttributesStartC(this,
                    xmlRequestResult));
            channel.setEndElementListener(new GroupEndListener3(this,
                    xmlRequestResult, storeList));

            storeYbox.setEndElementListener(new RecordEndListener2(this,
                    storeList));
            storeYbox.setStartElementListener(new RecordStartListener3(this));

            // STORE ID
            storeYbox.getChild("StoreId").setEndTextElementListener(new OffsetSetter(this));
            // STORE NAME
            storeYbox.getChild("StoreTitle").setEndTextElementListener(new ExtraSetter(this));
            // STORE INFO
            storeYbox.getChild("Info").setEndTextElementListener(new SummarySetter(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** STORE LIST *********************/

    public synchronized Request parseStoreList(Context context,
                                                String response) {
        // The store list uses a Section instead of an ItemList.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final Section storeList = new Section();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            // This uses the same Store path as parseStore, but collects into a Section and reads
            // only StoreId and StoreTitle, so an Info tag is skipped.
            final Element storeYbox = resData.getChild("Store");

            channel.setStartElementListener(new StatusAttributesStartListener(
                    this, xmlRequestResult));
            channel.setEndElementListener(new SectionEndListener(this,
                    xmlRequestResult, storeList));

            storeYbox.setEndElementListener(new SectionAddEndListener(this,
                    storeList));
            storeYbox.setStartElementListener(new InfoStart(this));

            // STORE ID
            storeYbox.getChild("StoreId").setEndTextElementListener(new StoreListIdListener(this));
            // STORE NAME
            storeYbox.getChild("StoreTitle").setEndTextElementListener(new StoreListTitleListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* KEY VALUES *********************/

    public synchronized Request parseKeyValues(Context context,
                                               String response) {
        // Key/value pairs are gathered into a GroupList.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final GroupList mediaList = new GroupList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("ArrayOfKeyValueEN");
            // The path is ResponseData/ArrayOfKeyValueEN/KeyValueEN. Each entry has a Key and a
            // Value, bracketed by start and end listeners, and ItemEndAdder receives the GroupList
            // for each entry.
            final Element infoYbox = resData.getChild("KeyValueEN");

            channel.setStartElementListener(new StatusStartHandler(this,
                    xmlRequestResult));
            channel.setEndElementListener(new EntryEndHandler(this,
                    xmlRequestResult, mediaList));

            infoYbox.setEndElementListener(new ItemEndAdder(this, mediaList));
            infoYbox.setStartElementListener(new KeyValueStartListener(this));

            infoYbox.getChild("Key").setEndTextElementListener(new KeyValueKeyListener(this));
            infoYbox.getChild("Value").setEndTextElementListener(new KeyValueValueListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* SPEAKERS *********************/

    public synchronized Request parseSpeakers(Context context,
                                              String response) {
        // Speakers go into a RecordBundle.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final RecordBundle speakers = new RecordBundle();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // Speakers is the repeating element itself here. Each one opens with
            // SpeakerStartHandler and closes with SpeakerEndHandler, which receives the
            // RecordBundle.
            Element resData = res.getChild("DataList").getChild("Speakers");

            channel.setStartElementListener(new ErrorStartHandler(this,
                    xmlRequestResult));
            channel.setEndElementListener(new TotalEndHandler(this,
                    xmlRequestResult, speakers));

            resData.setEndElementListener(new SpeakerEndHandler(this, speakers));

            resData.setStartElementListener(new SpeakerStartHandler(this));

            resData.getChild("SpeakerId").setEndTextElementListener(new SpeakerIdListener(this));

            resData.getChild("SpeakerName").setEndTextElementListener(new SpeakerNameListener(this));

            resData.getChild("SpeakerDescription").setEndTextElementListener(new SpeakerDescriptionListener(this));

            resData.getChild("SpeakerImage").setEndTextElementListener(new EscapedTextSetter(this));

            resData.getChild("CategoryId").setEndTextElementListener(new CountSetter2(this));

            resData.getChild("SpeechCount").setEndTextElementListener(new PageSizeSetter(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* LOCATIONS *********************/

    public synchronized Request parseLocations(Context context,
            final PathNode request, String response) {
        // temp variables
        final Section optionList = new Section();
        // The option list is created before the try block so that it still exists after a failure
        // and can be returned at the end of the method.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // The first entry is the localized none_string resource, so the list starts with it
            // ahead of any name from the server. A null context throws here, inside the try.
            String selectOneOption = context
                    .getString(R.string.none_string);
            Note optionVal = new Note(selectOneOption);
            if (!optionList.notes.contains(optionVal))
                optionList.notes.add(optionVal);

            optionList.dirty = true;

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");

            String topOptions = "";
            String optionTag = "";
            String optionVId = "";

            // request.value selects which list the reply holds, compared without regard to case.
            // For example, a value of ID.GetStates reads ResponseData/StateList/State and takes
            // StateName from each entry. A null value throws inside the try, which still ends with
            // the option list as the payload.
            if (request.value.equalsIgnoreCase("id.getcountrynames")) {
                topOptions = "CountryList";
                optionTag = "CountryDetail";
                optionVId = "CountryName";
            } else if (request.value.equalsIgnoreCase("id.getstates")) {
                topOptions = "StateList";
                optionTag = "State";
                optionVId = "StateName";
            } else if (request.value.equalsIgnoreCase("id.getcities")) {
                topOptions = "CityList";
                optionTag = "City";
                optionVId = "CityName";
            }

            Element locationYbox = res.getChild(topOptions).getChild(
                    optionTag);

            // Only one text listener is set per entry: CodeListHandler gets the Section for each
            // name tag, and OptionEndListener gets it when ResponseDetails closes.
            channel.setStartElementListener(new ResultStatusStartListener3(this,
                    xmlRequestResult));
            channel.setEndElementListener(new OptionEndListener(this,
                    xmlRequestResult, optionList));

            // Location Name
            locationYbox.getChild(optionVId).setEndTextElementListener(new CodeListHandler(this, optionList));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        // After the try, a Request whose payload was never set, because no listener set one or
        // parsing failed, gets the option list anyway. On failure the caller thus receives at
        // least the first entry together with SERVER_BAD_RESPONSE.
        if (xmlRequestResult.payload == null)
            xmlRequestResult.setPayload(optionList);

        return xmlRequestResult;
    }

    /**
     * Reads only the attributes of vmsc/response through CodeStartParserA, and no data elements
     * are registered. Unlike the other methods, this one does not set the state to NO_ERROR, so a
     * successful parse leaves the state a new Request starts with unless the listener changes it.
     */
    public synchronized Request parseVmsc(String response) {
        Request xmlRequestResult = new Request();
        try {
            xmlRequestResult.setPayload(null);
            // A null response is reported as SERVER_BAD_RESPONSE without any parse attempt.
            if (response != null) {
                RootElement root = new RootElement("vmsc");
                final Element res = root.getChild("response");
                res.setStartElementListener(new CodeStartParserA(this,
                        xmlRequestResult));
                // The inner catch handles parse failures, and the outer one covers anything thrown
                // while the tree is built. Both set the same state.
                try {
                    parseXml(response, root);
                } catch (Throwable t) {
                    Logger.logException(logTag, t);
                    xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
                }
            } else
                xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /**
     * Reads one store's full detail record from ResponseData/DataList/Data into an AdPack, along
     * with the SuperStoreId that sits beside Data in DataList. Data contains nested blocks for
     * location, opening hours, special days and hours, field visibility, extra URLs, stamina URLs,
     * and contact, service manager and emergency person data. The ResponseDetails end listener is
     * the only one given the Context and the caller's PathNode. ItemEndListener2 gets the AdPack
     * when Data closes, and the nested blocks' start and end listeners receive only the parser.
     */
    public synchronized Request parseStoreDetails(Context context, PathNode request,
                                                     String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.setState(ConnectionError.NO_ERROR);
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final AdPack companyInfo = new AdPack();

            // Response parser
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resDataList = res.getChild("DataList");

            final Element resData = resDataList.getChild("Data");
            final Element location = resData.getChild("Location");
            final Element storeOpeningHours = resData.getChild("StoreOpeningHours");

            final Element contactPersonDetails = resData.getChild("ContactPersonDetails");
            final Element contactPersonXML = contactPersonDetails.getChild("ContactPersonXML");

            final Element contactPerson = contactPersonXML.getChild("ContactPersonData");
            final Element serviceManager = contactPersonXML.getChild("ServiceManagerData");
            final Element emergencyPerson = contactPersonXML.getChild("EmergencyPersonData");

            final Element specialDaysDetails = resData.getChild("StoreOpeningDaysDetailsXML");
            final Element specialDaysXML = specialDaysDetails.getChild("SpecialDaysXML");
            final Element specialDaysData = specialDaysXML.getChild("DaysData");

            final Element specialHoursDetails = resData.getChild("StoreOpeningHoursDetailsXML");
            final Element specialHoursXML = specialHoursDetails.getChild("SpecialHoursXML");
            final Element specialHoursData = specialHoursXML.getChild("HoursData");

            final Element showFieldsDetails = resData.getChild("ShowStoreFieldsDataXML");
            final Element showFieldsXML = showFieldsDetails.getChild("StoreIsFieldVisibleXML");
            final Element showFieldsData = showFieldsXML.getChild("StoreData");

            final Element otherURLXML = resData.getChild("Other_URLXML");
            final Element URLXML = otherURLXML.getChild("OtherURlXML");
            final Element URLData = URLXML.getChild("URLData");

            final Element staminaURLXML = resData.getChild("StaminaStoreURL");
            final Element staminaXML = staminaURLXML.getChild("StaminaURLXML");

            channel.setStartElementListener(new StatusHeaderReader2(this,
                    xmlRequestResult, companyInfo));
            // StoreListEndListener runs last, when ResponseDetails closes, with the AdPack, the
            // request path, the Context and the Request.
            channel.setEndElementListener(new StoreListEndListener(this, companyInfo, request, context, xmlRequestResult));

            resData.setEndElementListener(new ItemEndListener2(this,
                    companyInfo));

            // SuperStoreId is a sibling of Data, so its listener can run before or after Data's
            // end listener, depending on where the server places the tag. It is given the AdPack
            // directly.
            resDataList.getChild("SuperStoreId").setEndTextElementListener(new ListNameTextListener(this, companyInfo));

            resData.setStartElementListener(new RecordStart(this));
            // STORE ID
            resData.getChild("StoreId").setEndTextElementListener(new StoreDetailIdListener(this));
            // STORE TITLE
            resData.getChild("Title").setEndTextElementListener(new StoreDetailTitleListener(this));
            // STORE ADDRESS
            resData.getChild("Address").setEndTextElementListener(new StoreDetailAddressListener(this));
            // STORE DESCRIPTION
            resData.getChild("StoreDescription").setEndTextElementListener(new TitleTextBinder(this));
            // CONTACT PERSON
            resData.getChild("ContactPerson").setEndTextElementListener(new PriceFlagBinder(this));
            // CONTACT PERSON EMAIL
            resData.getChild("ContactPersonEmail").setEndTextElementListener(new ModeFlagBinder(this));
            // CONTACT PERSON NUMBER
            resData.getChild("ContactPersonNumber").setEndTextElementListener(new ValueFlagSetter(this));
            // FB FAN PAGE
            resData.getChild("FbFanPage").setEndTextElementListener(new NoteSetter(this));
            // WEBSITE
            resData.getChild("Website").setEndTextElementListener(new DisplaySetter(this));
            // FACEBOOK
            resData.getChild("Facebook").setEndTextElementListener(new TitleFlagSetter(this));
            // INSTAGRAM
            resData.getChild("Instagram").setEndTextElementListener(new ProfileTextListener(this));
            // TWITTER
            resData.getChild("Twitter").setEndTextElementListener(new SubtitleListener(this));
            // LINKEDIN
            resData.getChild("LinkedIn").setEndTextElementListener(new TagTextListener(this));
            // YOUTUBE
            resData.getChild("Youtube").setEndTextElementListener(new ColorTextListener(this));
            // GEO POSITION
            resData.getChild("GeoPosition").setEndTextElementListener(new PairTextListener(this));
            // GEO LOCATION
            resData.getChild("GeoLocation").setEndTextElementListener(new GeoLocationListener(this));
            // IS DEFAULT STORE
            resData.getChild("IsDefaultStore").setEndTextElementListener(new DefaultStoreListener(this));

            // City and HasSubStores are direct children of Data. Address appears both here and
            // inside Location, and the two are distinct elements with different listeners.
            resData.getChild("City").setEndTextElementListener(new StoreDetailCityListener(this));

            resData.getChild("HasSubStores").setEndTextElementListener(new HasSubStoresListener(this));

            // Location ...
            location.getChild("Latitude").setEndTextElementListener(new LocationLatitudeListener(this));

            location.getChild("Longitude").setEndTextElementListener(new LocationLongitudeListener(this));

            location.getChild("Address").setEndTextElementListener(new LocationAddressListener(this));

            // DistKMS is read from Location, together with latitude, longitude and the location's
            // own address.
            location.getChild("DistKMS").setEndTextElementListener(new LabelTextSetter(this));

            // Phone, Picture, Zip and Fax are direct children of Data again, after the Location
            // block.
            resData.getChild("Phone").setEndTextElementListener(new TitleSetter2(this));
            // STORE IMAGE
            resData.getChild("Picture").setEndTextElementListener(new EscapedUrlSetter(this));
            // STORE ZIP
            resData.getChild("Zip").setEndTextElementListener(new ValueTextSetter(this));
            // STORE FAX
            resData.getChild("Fax").setEndTextElementListener(new FaxListener(this));
            // STORE ACTION STATUS
            resData.getChild("ActionStatus").setEndTextElementListener(new StoreDetailActionStatusListener(this));
            // STORE ISFOLLOW
            resData.getChild("IsFollow").setEndTextElementListener(new StoreDetailFollowListener(this));
            // STORE IS SUPER STORE
            resData.getChild("IsSuperStore").setEndTextElementListener(new SuperStoreListener(this));
            // STORE ANDROID SCHEME
            resData.getChild("MobileAppScheme_Andriod").setEndTextElementListener(new AlbumNameListener(this));
            // STORE ANDROID APP NAME
            resData.getChild("MobileAppName_Andriod").setEndTextElementListener(new ReleaseTitleListener(this));
            // LINKED STORE ID
            resData.getChild("LinkedStoreId").setEndTextElementListener(new ReleaseDiscListener(this));
            // LINKED STORE NAME
            resData.getChild("LinkedStoreName").setEndTextElementListener(new ReleaseSubtitleListener(this));

            // STORE OPENING HOURS..
            storeOpeningHours.getChild("SpecialOpeningHoursLabel").setEndTextElementListener(new UserInfoTextHandler(this));

            // StoreOpeningHours has a listener for each weekday, plus WeekDays and WeekEnds
            // summaries and the special-hours label and text. It has no start or end listener of
            // its own.
            storeOpeningHours.getChild("SpecialOpeningHours").setEndTextElementListener(new UserStateTextHandler(this));

            storeOpeningHours.getChild("Monday").setEndTextElementListener(new UserFlagTextHandler(this));

            storeOpeningHours.getChild("Tuesday").setEndTextElementListener(new TuesdayListener(this));

            storeOpeningHours.getChild("Wednesday").setEndTextElementListener(new ConfigValueTextListener(this));

            storeOpeningHours.getChild("Thursday").setEndTextElementListener(new ConfigOtherTextListener(this));

            storeOpeningHours.getChild("Friday").setEndTextElementListener(new ConfigEndTextListener(this));

            storeOpeningHours.getChild("Saturday").setEndTextElementListener(new ConfigFlagTextListener(this));

            storeOpeningHours.getChild("Sunday").setEndTextElementListener(new SundayListener(this));

            storeOpeningHours.getChild("WeekDays").setEndTextElementListener(new SummaryTextListener3(this));

            storeOpeningHours.getChild("WeekEnds").setEndTextElementListener(new DescriptionTextListener2(this));

            // SPECIAL DAYS DATA ...
            specialDaysData.setStartElementListener(new ListStartListener(this));
            // DaysData can repeat inside SpecialDaysXML. Each entry's LabelNameDay, FromDay and
            // ToDay are read between ListStartListener and ModifierEndListener, while
            // CustomLabelForDaysData is read once from SpecialDaysXML.
            specialDaysData.setEndElementListener(new ModifierEndListener(this));
            // CUSTOM LABEL FOR DAYS
            specialDaysXML.getChild("CustomLabelForDaysData").setEndTextElementListener(new ItemSortTextListener(this));

            specialDaysData.getChild("LabelNameDay").setEndTextElementListener(new ModifierTextListener(this));

            specialDaysData.getChild("FromDay").setEndTextElementListener(new GroupKeyEnd(this));

            specialDaysData.getChild("ToDay").setEndTextElementListener(new GroupValueEnd(this));

            // HOURS DATA..
            specialHoursData.setStartElementListener(new GroupStart(this));
            // HoursData follows the same pattern as DaysData: each entry's label and from and to
            // hours are bracketed by GroupStart and GroupFinish, and CustomLabelForHoursData is
            // read once from SpecialHoursXML.
            specialHoursData.setEndElementListener(new GroupFinish(this));
            // CUSTOM LABEL FOR HOURS
            specialHoursXML.getChild("CustomLabelForHoursData").setEndTextElementListener(new SubtitleTextBinder(this));

            specialHoursData.getChild("LabelNameHour").setEndTextElementListener(new UnitTextBinder(this));

            specialHoursData.getChild("FromHour").setEndTextElementListener(new ScopeTextBinder(this));

            specialHoursData.getChild("ToHour").setEndTextElementListener(new GroupTextBinder(this));

            // SHOW FIELDS BASED ON THIS ...
            if (VariantChecks.isStoreFieldVisibilityEnabled()) {
                // When field visibility is disabled for the build, none of the StoreData listeners
                // exist, so the visibility flags in the reply are skipped entirely.
                showFieldsData.setStartElementListener(new ItemStarter(this));
                showFieldsData.setEndElementListener(new BlockFinisher(this));

                showFieldsData.getChild("StoreNameIsVisible").setEndTextElementListener(new ActiveSetter(this));

                showFieldsData.getChild("IsDistanceIsVisible").setEndTextElementListener(new EnabledSetter(this));

                showFieldsData.getChild("PromotionalTextIsVisible").setEndTextElementListener(new FlagListener(this));

                showFieldsData.getChild("CountryIsVisible").setEndTextElementListener(new EnabledFlagListener2(this));

                showFieldsData.getChild("StateIsVisible").setEndTextElementListener(new VisibleFlagListener(this));

                showFieldsData.getChild("CityIsVisible").setEndTextElementListener(new SaleFlagListener(this));

                showFieldsData.getChild("ZipIsVisible").setEndTextElementListener(new FlagClearHandler(this));

                showFieldsData.getChild("PhoneIsVisible").setEndTextElementListener(new PhoneVisibleListener(this));

                showFieldsData.getChild("AddressIsVisible").setEndTextElementListener(new AddressVisibleListener(this));

                showFieldsData.getChild("OpeningHoursIsVisible").setEndTextElementListener(new OpeningHoursVisibleListener(this));

                showFieldsData.getChild("LocationIsVisible").setEndTextElementListener(new FlagOneTextSetter(this));

                showFieldsData.getChild("ContactPersonNameIsVisible").setEndTextElementListener(new ContactNameVisibleListener(this));

                showFieldsData.getChild("ContactPersonMobileIsVisible").setEndTextElementListener(new ContactMobileVisibleListener(this));

                showFieldsData.getChild("ContactPersonEmailIsVisible").setEndTextElementListener(new ContactEmailVisibleListener(this));

                showFieldsData.getChild("FaxIsVisible").setEndTextElementListener(new FaxVisibleListener(this));

                showFieldsData.getChild("WebSiteIsVisible").setEndTextElementListener(new FlagSetter2(this));

                showFieldsData.getChild("FaceBookIsVisible").setEndTextElementListener(new OptionFlagSetter(this));

                showFieldsData.getChild("InstagramIsVisible").setEndTextElementListener(new ShowFlagSetter(this));

                showFieldsData.getChild("TwitterIsVisible").setEndTextElementListener(new RestrictFlagSetter(this));

                showFieldsData.getChild("LinkedInIsVisible").setEndTextElementListener(new LinkedInVisibleListener(this));

                showFieldsData.getChild("YoutubeIsVisible").setEndTextElementListener(new YoutubeVisibleListener(this));

                showFieldsData.getChild("IphoneMobileAppSchemaIsVisible").setEndTextElementListener(new IphoneSchemeVisibleListener(this));

                // AndriodMobileAppSchemaIsVisible is matched with exactly this spelling, like the
                // MobileAppScheme_Andriod tags above.
                showFieldsData.getChild("AndriodMobileAppSchemaIsVisible").setEndTextElementListener(new AndroidSchemeVisibleListener(this));
            }

            // PARTNER LABEL
            URLXML.getChild("PartnerLabel").setEndTextElementListener(new AlbumArtistListener(this));
            // URL DETAILS DATA
            URLData.setStartElementListener(new EpisodeStartListener(this));
            // Each URLData entry, with its URLLabel and URLValue, is bracketed by
            // EpisodeStartListener and EpisodeCommitListener. PartnerLabel is read once from
            // OtherURlXML.
            URLData.setEndElementListener(new EpisodeCommitListener(this));
            // LABEL NAME
            URLData.getChild("URLLabel").setEndTextElementListener(new NoteBodyListener(this));
            //	LABEL VALUE
            URLData.getChild("URLValue").setEndTextElementListener(new CodeTextHandler(this));

            // STAMINA URL DETAILS DATA
            staminaXML.setStartElementListener(new RecordStartHandler(this));
            // StaminaURLXML under StaminaStoreURL works the same way, with its own start and end
            // listeners around the label and the text.
            staminaXML.setEndElementListener(new RecordEndHandler(this));
            // LABEL NAME
            staminaXML.getChild("StaminaUrlLabel").setEndTextElementListener(new StaminaUrlLabelListener(this));
            //	LABEL VALUE
            staminaXML.getChild("StaminaUrlText").setEndTextElementListener(new NoteTextListener2(this));

            // CONTACT PERSON
            contactPerson.setStartElementListener(new ConfigStartListener(this));
            // CONTACT PERSON NAME
            contactPerson.getChild("ContactPersonName").setEndTextElementListener(new ConfigEntryTextListener(this));

            // The contact person and service manager blocks have start listeners only; no end
            // listener is set on either.
            contactPerson.getChild("ContactPersonMobileCountryCode").setEndTextElementListener(new ConfigLabelTextListener(this));

            contactPerson.getChild("ContactPersonMobileNumber").setEndTextElementListener(new AnnotationTextListener(this));
            // CONTACT PERSON IMAGE
            contactPerson.getChild("ContactPersonImage").setEndTextElementListener(new ClassTextListener(this));

            // SERVICE MANAGER
            serviceManager.setStartElementListener(new ItemStartListener2(this));
            serviceManager.getChild("ServiceManagerName").setEndTextElementListener(new EntryNameTextListener(this));

            serviceManager.getChild("ServiceManagerMobileCountryCode").setEndTextElementListener(new ItemBrandTextListener(this));

            serviceManager.getChild("ServiceManagerMobileNumber").setEndTextElementListener(new ItemFieldTextListener(this));
            // SERVICE MANAGER IMAGE
            serviceManager.getChild("ServiceManagerImage").setEndTextElementListener(new ItemSubTextListener(this));

            serviceManager.getChild("ServiceManagerEmail").setEndTextElementListener(new ItemDetailTextListener(this));

            // EMERGENCY PERSON
            emergencyPerson.setStartElementListener(new RecordBlocksStart(this));

            // The emergency block holds three numbered persons, each with a name, a mobile country
            // code and a mobile number tag, which makes nine listeners in all.
            emergencyPerson.getChild("EmergencyPerson1").setEndTextElementListener(new RecordBlockNameEnd(this));

            emergencyPerson.getChild("EmergencyPersonMobileCountryCode1").setEndTextElementListener(new EmergencyCountryCode1Listener(this));

            emergencyPerson.getChild("EmergencyPersonMobileNumber1").setEndTextElementListener(new EmergencyNumber1Listener(this));

            emergencyPerson.getChild("EmergencyPerson2").setEndTextElementListener(new EmergencyPerson2Listener(this));

            emergencyPerson.getChild("EmergencyPersonMobileCountryCode2").setEndTextElementListener(new SourceTextBinder(this));

            emergencyPerson.getChild("EmergencyPersonMobileNumber2").setEndTextElementListener(new ColorTextBinder(this));

            emergencyPerson.getChild("EmergencyPerson3").setEndTextElementListener(new ContactTextBinder(this));

            emergencyPerson.getChild("EmergencyPersonMobileCountryCode3").setEndTextElementListener(new NameSetter(this));

            emergencyPerson.getChild("EmergencyPersonMobileNumber3").setEndTextElementListener(new FormatSetter(this));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.setState(ConnectionError.SERVER_BAD_RESPONSE);
        }

        return xmlRequestResult;
    }

    /****************************** APP Details  *****************/

    public synchronized Request parseAppDetails(String response) {
        // App details carry a version name and code read into one AppDetails object.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final AppDetails appData = new AppDetails();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resData = res.getChild("DataList");
            Element appDetailYbox = resData.getChild("AppDetails");

            channel.setStartElementListener(new ResultStatusStartListener(this,
                    xmlRequestResult));
            // GroupEndListener sits on DataList and fires once DataList closes, after the
            // VersionName and VersionCode of AppDetails have been read.
            resData.setEndElementListener(new GroupEndListener(this,
                    xmlRequestResult, appData));

            appDetailYbox.getChild("VersionName").setEndTextElementListener(new UrlTextListener(this, appData));

            appDetailYbox.getChild("VersionCode").setEndTextElementListener(new VersionCodeListener(this, appData));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* DISCOVERY *********************/

    public synchronized Request parseDiscover(Context context,
                                               String response) {
        // Discover replies have their own layout and are handled by listeners that mostly get only
        // the parser.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            // Discover replies put DISCOVER directly under Response, with uppercase tag names and
            // no ResponseDetails level. ResponseEndCloseHandler is the only listener here given
            // the Request. SERVICE_AVAILABLE is a child of DISCOVER, and only its ACTIVATE tag is
            // read.
            Element groupYbox = root.getChild("DISCOVER");
            final Element availableGroup = groupYbox.getChild("SERVICE_AVAILABLE");

            groupYbox.setStartElementListener(new CardIdStartHandler(this));
            // This end listener fires when DISCOVER closes, after ERRORCODE, MESSAGE and the
            // amount and date tags have all been read.
            groupYbox.setEndElementListener(new ResponseEndCloseHandler(this,
                    xmlRequestResult));

            // replaces the start listener set above
            groupYbox.setStartElementListener(new RecordStartListener(this));
            groupYbox.getChild("ERRORCODE").setEndTextElementListener(new RecordCountListener(this));
            groupYbox.getChild("MESSAGE").setEndTextElementListener(new RecordTextListener(this));
            groupYbox.getChild("ACTIVATIONS_LEFT").setEndTextElementListener(new RecordLabelTextListener(this));
            groupYbox.getChild("LAST_DATE_FOR_ACTIVATION").setEndTextElementListener(new SignatureTextListener(this));
            groupYbox.getChild("MAX_ACTIVATION_AMOUNT").setEndTextElementListener(new MarkerTextListener(this));
            groupYbox.getChild("AMOUNT_AVAILABLE").setEndTextElementListener(new OfferTextListener(this));

            groupYbox.getChild("AMOUNT_EXP_DATE").setEndTextElementListener(new OfferFieldTextListener(this));

            groupYbox.getChild("CURRENCYCODE").setEndTextElementListener(new OfferGroupTextListener(this));

            // AVAILABLE
            availableGroup.getChild("ACTIVATE").setEndTextElementListener(new OfferExtraTextListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /********************* VISIT HISTORY *********************/

    public synchronized Request parseVisitHistory(Context context, String response) {
        // Visit history has two nested repeating levels gathered into one ItemBundle.
        final Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            final ItemBundle visits = new ItemBundle();

            // RESPONSE PARSER
            final RootElement root = new RootElement("Response");
            final Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            final Element resDataList = res.getChild("DataList");
            final Element resData = resDataList.getChild("Data");

            // The two repeating levels are Month elements under DataList/Data, each holding a
            // VisitHistoryList of VisitHistory entries. A Month's end listener runs after all of
            // its entries have closed, so every entry of that month has been passed by then.
            final Element monthYbox = resData.getChild("Month");
            final Element entriesYbox = monthYbox.getChild("VisitHistoryList").getChild("VisitHistory");

            // StatusStartHandler2 also receives the ItemBundle, before any month is read, and
            // ResultEndHandler2 receives it after the last month.
            channel.setStartElementListener(new StatusStartHandler2(this, xmlRequestResult, visits));
            channel.setEndElementListener(new ResultEndHandler2(this, xmlRequestResult, visits));

            monthYbox.setEndElementListener(new ItemEndHandler(this, visits));
            monthYbox.setStartElementListener(new ItemStartHandler(this));

            monthYbox.getChild("MonthId").setEndTextElementListener(new TotalCountListener(this));

            monthYbox.getChild("Year").setEndTextElementListener(new SummaryTextListener2(this));

            monthYbox.getChild("Monthname").setEndTextElementListener(new SummaryTitleListener(this));

            monthYbox.getChild("Totalvisits").setEndTextElementListener(new SummaryCountListener(this));

            // The entry-level handlers get only the parser, with no ItemBundle or Request.
            entriesYbox.setEndElementListener(new EntryEndHandler2(this));
            entriesYbox.setStartElementListener(new EntryStartHandler(this));

            entriesYbox.getChild("DoorName").setEndTextElementListener(new DoorNameListener(this));

            entriesYbox.getChild("DoorOpeningDateTime").setEndTextElementListener(new DoorOpeningTimeListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }
        return xmlRequestResult;
    }


    /**
     * Parses an XML document held in a String against the given element tree; callers pass the
     * response body as url. All listeners fire synchronously during this call, so the data is
     * complete when it returns. A null argument throws a NullPointerException before parsing,
     * which the callers' catch blocks report as a bad response.
     */
    public final void parseXml(String url, RootElement root) throws IOException, SAXException, Exception {
        // String.getBytes() encodes with the platform default charset, while the parser is told
        // the bytes are UTF-8. A ByteArrayInputStream holds no system resource, so it is not
        // closed.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(url.getBytes());

        // Xml Parsing
        try {
            Xml.parse(inputStream, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Error t) {
            throw new Exception("connection closed");
        }
    }

    /********************* ITEMS *********************/

    public synchronized Request parseItems(Context context,
                                            String response) {
        // Items go into an ItemList, one per Items element.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);

        try {
            // temp variables
            final ItemList items = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            Element resData = res.getChild("ItemDetails");
            // Items is the repeating element under ResponseData/ItemDetails. ItemCommitListener
            // receives the list for each item, and ArtistCommitListener receives it when
            // ResponseDetails closes.
            Element infoYbox = resData.getChild("Items");

            channel.setStartElementListener(new ResultStatusAttrListener(this, xmlRequestResult));
            channel.setEndElementListener(new ArtistCommitListener(this, xmlRequestResult, items));

            infoYbox.setEndElementListener(new ItemCommitListener(this, items));
            infoYbox.setStartElementListener(new HeaderStartHandler(this));
            // Item ID
            infoYbox.getChild("ItemId").setEndTextElementListener(new FirstIntHandler(this));
            // Item name
            infoYbox.getChild("ItemName").setEndTextElementListener(new ItemNameListener(this));
            // Item description
            infoYbox.getChild("ItemDescription").setEndTextElementListener(new ItemDescriptionListener(this));
            // Active?
            infoYbox.getChild("ItemActive").setEndTextElementListener(new ItemActiveListener(this));
            // Image
            infoYbox.getChild("ItemImage").setEndTextElementListener(new ConfigReplacedTextListener(this));
            // URL
            infoYbox.getChild("ItemURL").setEndTextElementListener(new EscapedAmpTextListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** ACTIVATION PARTNER *****************/

    public synchronized Request parseActivationPartner(Context context,
                                                        String response) {
        // The partner variant of the activation status reply, read into one Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            final Element res = channel.getChild("ResponseData");
            // These are the same ProceedToActivation and ProceedToActivationLink tags as in
            // parseActivationStatus, plus PartnerId, MobileNumber, IsoCountryCode and
            // MobileCountryCode, all read from DataList into one Note. SongCommitListener receives
            // the Note when ResponseData closes.
            final Element activationStatusData = res.getChild("DataList");

            channel.setStartElementListener(new ResponseStatusHandlerD(this,
                    xmlRequestResult));
            res.setEndElementListener(new SongCommitListener(this,
                    xmlRequestResult, result));

            activationStatusData.getChild("ProceedToActivation").setEndTextElementListener(new SongNumberListener(this, result));
            activationStatusData.getChild("ProceedToActivationLink").setEndTextElementListener(new SongTitleListener(this, result));
            // partner id
            activationStatusData.getChild("PartnerId").setEndTextElementListener(new SongLabelListener(this, result));
            // mobile number
            activationStatusData.getChild("MobileNumber").setEndTextElementListener(new SongArtistListener(this, result));
            // ISO country code
            activationStatusData.getChild("IsoCountryCode").setEndTextElementListener(new ItemNameTextHandler(this, result));
            // mobile country code
            activationStatusData.getChild("MobileCountryCode").setEndTextElementListener(new ContextIntHandler(this, result));

            parseXml(response, root);

        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** STATUS ONLY *****************/

    public synchronized Request parseBasicResponse(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            // Only the ResponseDetails start listener is registered, so only that tag's attributes
            // are read. The payload stays null unless that listener sets it.
            root.getChild("ResponseDetails").setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** USER AUTH *****************/

    public synchronized Request parseUserDetails(Context context, String response) {
        // User details read an auth token and an admin id into a Note.
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            Element userDetails = channel.getChild("ResponseData").getChild("DataList").getChild("UserDetails");

            // StatusOnlyStartListener is the same start listener that parseBasicResponse uses.
            // UserAuthEndListener receives the Note when ResponseDetails closes.
            channel.setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            channel.setEndElementListener(new UserAuthEndListener(this, xmlRequestResult, result));

            // AboutUsSetter, used in parseSettings for AboutUs, is reused here for UserAuthToken.
            userDetails.getChild("UserAuthToken").setEndTextElementListener(new AboutUsSetter(this, result));
            userDetails.getChild("AdminId").setEndTextElementListener(new UserAdminIdListener(this, result));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** CAMPAIGN UNIQUE KEY *****************/

    public synchronized Request parseCampaignUniqueKey(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            // The key comes from ResponseData/Campaigns/Data/UniqueKey. CampaignKeyEndListener
            // takes the Note before the Request, the reverse of the argument order used by most
            // end listeners here.
            Element campaignData = channel.getChild("ResponseData").getChild("Campaigns").getChild("Data");

            channel.setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            channel.setEndElementListener(new CampaignKeyEndListener(this, result, xmlRequestResult));

            campaignData.getChild("UniqueKey").setEndTextElementListener(new CampaignUniqueKeyListener(this, result));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** SERVICE ORDERS *****************/

    public synchronized Request parseRepairOrders(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Group2 orders = new Group2();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            // Each OrderRepairList element is one order under ResponseData/ServiceOrderList.
            // ServiceOrderEndListener gets the Group2 for each order, and both ResponseDetails
            // listeners get it too.
            Element orderYbox = channel.getChild("ResponseData").getChild("ServiceOrderList").getChild("OrderRepairList");

            channel.setStartElementListener(new ServiceOrdersStartListener(this, xmlRequestResult, orders));
            channel.setEndElementListener(new ServiceOrdersEndListener(this, xmlRequestResult, orders));

            orderYbox.setEndElementListener(new ServiceOrderEndListener(this, orders));
            orderYbox.setStartElementListener(new ServiceOrderStartListener(this));

            orderYbox.getChild("Name").setEndTextElementListener(new OrderNameListener(this));
            orderYbox.getChild("MobileNumber").setEndTextElementListener(new OrderMobileNumberListener(this));
            orderYbox.getChild("MobileCountryCode").setEndTextElementListener(new OrderMobileCountryCodeListener(this));
            orderYbox.getChild("Email").setEndTextElementListener(new OrderEmailListener(this));
            orderYbox.getChild("LicencePlate").setEndTextElementListener(new OrderLicencePlateListener(this));
            orderYbox.getChild("Mileage").setEndTextElementListener(new OrderMileageListener(this));
            orderYbox.getChild("ReasonOfService").setEndTextElementListener(new OrderReasonListener(this));
            orderYbox.getChild("ServiceType").setEndTextElementListener(new OrderServiceTypeListener(this));
            orderYbox.getChild("SerialNumber").setEndTextElementListener(new OrderSerialNumberListener(this));
            orderYbox.getChild("InsertDateTime").setEndTextElementListener(new OrderInsertDateListener(this));
            orderYbox.getChild("ActionDateTime").setEndTextElementListener(new OrderActionDateListener(this));
            orderYbox.getChild("ActionStatus").setEndTextElementListener(new OrderActionStatusListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** SERVICES *****************/

    public synchronized Request parseServices(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final ItemList data = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            Element serviceYbox = channel.getChild("ResponseData").getChild("ServicesDetails").getChild("Services");

            channel.setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            // IdentityEndListener is shared with parseVehicleTypes and parseIdentityStatus, and
            // each method gives it its own ItemList.
            channel.setEndElementListener(new IdentityEndListener(this, xmlRequestResult, data));

            serviceYbox.setEndElementListener(new ServiceEndListener(this, data));
            serviceYbox.setStartElementListener(new ServiceStartListener(this));

            serviceYbox.getChild("ServiceId").setEndTextElementListener(new ServiceIdListener(this));
            serviceYbox.getChild("ServiceName").setEndTextElementListener(new ServiceNameListener(this));
            serviceYbox.getChild("ServiceContact").setEndTextElementListener(new ServiceContactListener(this));
            serviceYbox.getChild("ServiceDescription").setEndTextElementListener(new ServiceDescriptionListener(this));
            serviceYbox.getChild("ServiceActive").setEndTextElementListener(new ServiceActiveListener(this));
            serviceYbox.getChild("IsFollow").setEndTextElementListener(new ServiceFollowListener(this));
            serviceYbox.getChild("ModuleType").setEndTextElementListener(new ServiceModuleTypeListener(this));
            serviceYbox.getChild("ServiceImage").setEndTextElementListener(new ServiceImageListener(this));
            // ServiceImage and ServiceURL are the last service tags read, after the flag and
            // module tags.
            serviceYbox.getChild("ServiceURL").setEndTextElementListener(new ServiceUrlListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** VEHICLE TYPES *****************/

    public synchronized Request parseVehicleTypes(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final ItemList data = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            Element vehicleYbox = channel.getChild("ResponseData").getChild("DataList").getChild("VehicleType");

            channel.setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            channel.setEndElementListener(new IdentityEndListener(this, xmlRequestResult, data));

            vehicleYbox.setEndElementListener(new VehicleTypeEndListener(this, data));
            vehicleYbox.setStartElementListener(new VehicleTypeStartListener(this));

            vehicleYbox.getChild("Id").setEndTextElementListener(new VehicleTypeIdListener(this));
            // DepartmentTitleListener, also used for DepartmentTitle in parseDepartments, is
            // reused here for the vehicle Type tag.
            vehicleYbox.getChild("Type").setEndTextElementListener(new DepartmentTitleListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** IDENTITY STATUS *****************/

    public synchronized Request parseIdentityStatus(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final ItemList data = new ItemList();

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            Element identityStatus = channel.getChild("ResponseData").getChild("IdentityStatus");
            // Stores, Services and Brands are three sibling elements that can repeat. They use the
            // same start and end listener classes, each with a new instance, and all three end
            // listeners receive the same ItemList.
            Element stores = identityStatus.getChild("Stores");
            Element services = identityStatus.getChild("Services");
            Element brands = identityStatus.getChild("Brands");

            channel.setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            channel.setEndElementListener(new IdentityEndListener(this, xmlRequestResult, data));

            stores.setStartElementListener(new IdentityBrandStartListener(this));
            stores.setEndElementListener(new IdentityBrandEndListener(this, data));
            services.setStartElementListener(new IdentityBrandStartListener(this));
            services.setEndElementListener(new IdentityBrandEndListener(this, data));
            brands.setStartElementListener(new IdentityBrandStartListener(this));
            brands.setEndElementListener(new IdentityBrandEndListener(this, data));

            // ModuleType, IsFollow and the name tag use the same listener classes in all three
            // groups. The id tag has a different name in each group (StoreId, ServiceId, BrandId)
            // but always goes to IdentityBrandIdListener, and only stores have IsLockedStore.
            stores.getChild("ModuleType").setEndTextElementListener(new IdentityBrandModuleListener(this));
            stores.getChild("StoreId").setEndTextElementListener(new IdentityBrandIdListener(this));
            stores.getChild("StoreName").setEndTextElementListener(new ItemNameListener(this));
            stores.getChild("IsFollow").setEndTextElementListener(new IdentityBrandFollowListener(this));
            stores.getChild("IsLockedStore").setEndTextElementListener(new IdentityStoreLockedListener(this));

            services.getChild("ModuleType").setEndTextElementListener(new IdentityBrandModuleListener(this));
            services.getChild("ServiceId").setEndTextElementListener(new IdentityBrandIdListener(this));
            services.getChild("ServiceName").setEndTextElementListener(new ItemNameListener(this));
            services.getChild("IsFollow").setEndTextElementListener(new IdentityBrandFollowListener(this));

            brands.getChild("ModuleType").setEndTextElementListener(new IdentityBrandModuleListener(this));
            brands.getChild("BrandId").setEndTextElementListener(new IdentityBrandIdListener(this));
            brands.getChild("BrandName").setEndTextElementListener(new ItemNameListener(this));
            brands.getChild("IsFollow").setEndTextElementListener(new IdentityBrandFollowListener(this));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

    /***************** WEB FORM LINK *****************/

    public synchronized Request parseWebFormLink(Context context, String response) {
        Request xmlRequestResult = new Request();
        xmlRequestResult.state = ConnectionError.NO_ERROR;
        xmlRequestResult.setPayload(null);
        try {
            // temp variables
            final Note result = new Note("");

            // RESPONSE PARSER
            RootElement root = new RootElement("Response");
            Element channel = root.getChild("ResponseDetails");
            Element resData = channel.getChild("ResponseData").getChild("DataList");

            channel.setStartElementListener(new StatusOnlyStartListener(this, xmlRequestResult));
            // UserAuthEndListener is the same end listener that parseUserDetails uses, here given
            // a Note that holds only the web form link.
            channel.setEndElementListener(new UserAuthEndListener(this, xmlRequestResult, result));

            // Only WebFormLink under DataList is read. The note is handed to UserAuthEndListener
            // when ResponseDetails closes.
            resData.getChild("WebFormLink").setEndTextElementListener(new WebFormLinkListener(this, result));

            parseXml(response, root);
        } catch (Throwable t) {
            Logger.logException(logTag, t);
            xmlRequestResult.state = ConnectionError.SERVER_BAD_RESPONSE;
        }

        return xmlRequestResult;
    }

}
