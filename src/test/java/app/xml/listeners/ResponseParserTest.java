package app.xml.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.holder.ServerRequestManager;
import app.model.AdPack;
import app.model.Album2;
import app.model.ConnectionError;
import app.model.Contact;
import app.model.DataBlock;
import app.model.Country;
import app.model.DetailInfo;
import app.model.ItemList;
import app.model.ItemGroup;
import app.model.ItemList2;
import app.model.Library;
import app.model.MembershipCard;
import app.model.Note;
import app.model.PathNode;
import app.model.Playlist2;
import app.model.ProfileData;
import app.model.Queue;
import app.model.RecordBundle;
import app.model.Report;
import app.model.Request;
import app.model.StatusCode;
import app.model.TrackList;

/**
 * The parse rules the screens' jobs rest on, on replies in the shape the parser registers its
 * paths for, called as ServerRequestManager.processRequest calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private static final String OK = "<Response><ResponseDetails Code=\"1\" Status=\"Success\" Description=\"\" DateTime=\"2026-12-15 10:00:00\"><ResponseData>";
    private static final String END = "</ResponseData></ResponseDetails></Response>";

    private final Context context = RuntimeEnvironment.getApplication();

    /** A list reply gives one entry per kept element, in order, with each value in the field its screen reads. */
    @Test
    public void listRepliesGiveTheEntriesTheirScreensRead() {
        Request brands = new ResponseParser().parseBrands(context, OK + "<BrandDetails>"
                + "<Brand><BrandId>3</BrandId><BrandName>Acme</BrandName><BrandImage>http://img/a.png?x=1&amp;y=2</BrandImage><BrandActive>1</BrandActive></Brand>"
                + "<Brand><BrandId>4</BrandId><BrandName>Old</BrandName><BrandActive>0</BrandActive></Brand>"
                + "<Brand><BrandId>5</BrandId><BrandName>Beta</BrandName><BrandActive>1</BrandActive><IsFollow>1</IsFollow></Brand>"
                + "</BrandDetails>" + END);
        assertEquals(StatusCode.SUCCESS, brands.kind);
        assertEquals(ConnectionError.NO_ERROR, brands.state);
        ItemList brandList = (ItemList) brands.payload;
        // an inactive brand is left out
        assertEquals(2, brandList.items.size());
        assertEquals(3, brandList.items.get(0).id);
        assertEquals("Acme", brandList.items.get(0).name);
        assertEquals("http://img/a.png?x=1&y=2", brandList.items.get(0).label);
        assertEquals("Beta", brandList.items.get(1).name);

        Request categories = new ResponseParser().parseCategories(context, OK + "<DataList>"
                + "<Category><Id>4</Id><English>Shoes</English><Dutch>Schoenen</Dutch><German>Schuhe</German><Norwegian>Sko</Norwegian><IsFollow>1</IsFollow></Category>"
                + "<Category><Id>7</Id><English>Bags</English></Category>"
                + "</DataList>" + END);
        assertEquals(StatusCode.SUCCESS, categories.kind);
        Queue queue = (Queue) categories.payload;
        assertEquals(2, queue.entries.size());
        assertEquals(4, queue.entries.get(0).categoryId);
        assertEquals("Shoes", queue.entries.get(0).titleEn);
        assertEquals("Schoenen", queue.entries.get(0).titleNl);
        assertEquals("Schuhe", queue.entries.get(0).titleDe);
        assertEquals("Sko", queue.entries.get(0).titleNb);
        assertEquals(7, queue.entries.get(1).categoryId);

        Request stores = new ResponseParser().parseStores(context, OK + "<DataList>"
                + "<Data><StoreId>2</StoreId><Title>Main st</Title><ActionStatus>1</ActionStatus></Data>"
                + "<Data><StoreId>3</StoreId><Title>Closed</Title><ActionStatus>0</ActionStatus></Data>"
                + "</DataList>" + END);
        ItemList storeList = (ItemList) stores.payload;
        // a store whose ActionStatus is 0 is left out
        assertEquals(1, storeList.items.size());
        assertEquals(2, storeList.items.get(0).id);
        assertEquals("Main st", storeList.items.get(0).name);
    }

    /** With no reply the country list comes from the bundled file, and a country's dial code is its calling code. */
    @Test
    public void countryListFromTheBundledFileGivesDialCodes() {
        Request countries = new ResponseParser().parseCountries(context, null);
        assertEquals(StatusCode.SUCCESS, countries.kind);
        Library library = (Library) countries.payload;
        Country netherlands = library.sections.get(library.indexOfSectionByName("Netherlands"));
        assertEquals("NL", netherlands.getCountryIso());
        assertEquals("31", netherlands.getDialCode());
        assertTrue(netherlands.getPhonePatterns().contains("+31"));
        assertTrue(netherlands.getPhonePatterns().contains("0"));
    }

    /** Stamps nested in a stamp card end up in that card, not in the next one. */
    @Test
    public void stampCardsCarryTheirOwnStamps() {
        Request reply = new ResponseParser().parseStampCards(context, OK + "<DataList><Stamps>"
                + "<StampCard><StoreId>2</StoreId><StoreName>Main st</StoreName>"
                + "<StorePosition><Latitude>52.1</Latitude><Longitude>4.3</Longitude></StorePosition>"
                + "<CardId>5</CardId><CardTitle>Coffee card</CardTitle><ActionStatus>1</ActionStatus>"
                + "<StampXML><Stamps><Stamp><Gift>Free coffee</Gift><IsScanned>1</IsScanned></Stamp>"
                + "<Stamp><Gift></Gift><IsScanned>0</IsScanned></Stamp></Stamps></StampXML></StampCard>"
                + "<StampCard><StoreId>3</StoreId><CardId>6</CardId><ActionStatus>1</ActionStatus>"
                + "<StampXML><Stamps><Stamp><Gift>Cake</Gift><IsScanned>-1</IsScanned></Stamp></Stamps></StampXML></StampCard>"
                + "</Stamps></DataList>" + END);
        assertEquals(StatusCode.SUCCESS, reply.kind);
        ItemList2 cards = (ItemList2) reply.payload;
        assertEquals("2026-12-15 10:00:00", cards.label);
        assertEquals(2, cards.items.size());
        Report first = cards.items.get(0);
        assertEquals(5, first.kind);
        assertEquals(2, first.value);
        assertEquals("Main st", first.make);
        assertEquals("Coffee card", first.location);
        assertEquals("52.1", first.reference);
        assertEquals("4.3", first.extra);
        assertEquals(1, first.maxCount);
        assertEquals(2, first.entries.size());
        assertEquals("Free coffee", first.entries.get(0).tag);
        assertEquals(1, first.entries.get(0).index);
        assertEquals(0, first.entries.get(1).index);
        Report second = cards.items.get(1);
        assertEquals(6, second.kind);
        assertEquals(1, second.entries.size());
        assertEquals("Cake", second.entries.get(0).tag);
        assertEquals(-1, second.entries.get(0).index);
    }

    /** A single-record reply fills the fields DataStore saves and the detail screen shows. */
    @Test
    public void recordRepliesFillTheFieldsTheirScreensRead() {
        Request profile = new ResponseParser().parseContacts(context, OK + "<DataList><ContactsXml><Contact>"
                + "<FirstName>Ann</FirstName><LastName>Lee</LastName><DOB>1990-01-02</DOB><Company>Lee BV</Company>"
                + "<MobileCountryCode>31</MobileCountryCode><MobileNumber>612345678</MobileNumber><Email>ann@example.org</Email>"
                + "<StoreId>2</StoreId><StoreTitle>Main st</StoreTitle><BrandId>3</BrandId><BrandName>Acme</BrandName>"
                + "<DepartmentId>9</DepartmentId><SkypeId>ann.lee</SkypeId>"
                + "</Contact></ContactsXml>"
                + "<InterestHobbiesXML><Interest><Id>1</Id><Title>Music</Title></Interest><Interest><Id>4</Id><Title>Travel</Title></Interest></InterestHobbiesXML>"
                + "</DataList>" + END);
        assertEquals(StatusCode.SUCCESS, profile.kind);
        assertEquals(ConnectionError.NO_ERROR, profile.state);
        ProfileData data = (ProfileData) profile.payload;
        assertEquals("Ann", data.getFirstName());
        assertEquals("Lee", data.getLastName());
        assertEquals("1990-01-02", data.getDob());
        assertEquals("Lee BV", data.company);
        assertEquals("31", data.countryCode);
        assertEquals("612345678", data.mobileNumber);
        assertEquals("ann@example.org", data.email);
        assertEquals(2, data.getStoreProfileId());
        assertEquals("Main st", data.profileStoreName);
        assertEquals(3, data.brandId);
        assertEquals("Acme", data.brandName);
        assertEquals(9, data.getDepartmentId());
        assertEquals("ann.lee", data.skypeId);
        assertEquals(2, data.hobbies.size());
        assertEquals(4, data.hobbies.get(1).id);
        assertEquals("Travel", data.hobbies.get(1).name);

        PathNode request = new PathNode("id.getEventsDetails", new PathNode("12", new PathNode("eventdId", null)));
        Request event = new ResponseParser().parseEvents(request, "<vmsc><response code=\"0\"/><responsedata><events>"
                + "<event><id>12</id><eventtitle>Yoga</eventtitle><description>Morning class</description>"
                + "<date>2026-12-15</date><hourofday>9</hourofday></event></events></responsedata></vmsc>");
        assertEquals(StatusCode.SUCCESS, event.kind);
        DetailInfo detail = (DetailInfo) event.payload;
        assertEquals(12, detail.id);
        assertEquals("Yoga", detail.name);
        assertEquals("Morning class", detail.description);
        assertEquals("9", detail.hourOfDay);
    }

    /** A status reply hands its code, status and description to the screen; a reply without a code is not accepted. */
    @Test
    public void statusRepliesCarryCodeAndDescription() {
        Request failed = new ResponseParser().parseBasicResponse(context,
                "<Response><ResponseDetails Code=\"0\" Status=\"Failed\" Description=\"Card already deleted\"/></Response>");
        assertEquals(StatusCode.FAILED, failed.kind);
        assertEquals("Failed", failed.token);
        assertEquals("Card already deleted", failed.note);
        assertEquals(ConnectionError.NO_ERROR, failed.state);

        Request none = new ResponseParser().parseStampCards(context,
                "<Response><ResponseDetails Code=\"5\" Status=\"NoRecords\" Description=\"\" DateTime=\"2026-12-15 10:00:00\"><ResponseData/></ResponseDetails></Response>");
        assertEquals(StatusCode.SUCCESS_WITH_NO_RECORD, none.kind);
        assertEquals(0, ((ItemList2) none.payload).items.size());

        Request noCode = new ResponseParser().parseBrands(context,
                "<Response><ResponseDetails Status=\"Success\"><ResponseData/></ResponseDetails></Response>");
        assertEquals(ConnectionError.SERVER_BAD_RESPONSE, noCode.state);
        assertNull(noCode.payload);
    }

    /** A reply that is not XML is a bad response, and the screen that asked gets no success. */
    @Test
    public void replyThatIsNotXmlIsABadResponse() {
        Request parsed = new ResponseParser().parseBrands(context, "Service Unavailable");
        assertEquals(ConnectionError.SERVER_BAD_RESPONSE, parsed.state);
        assertEquals(StatusCode.UNKNOWN, parsed.kind);
        assertNull(parsed.payload);

        final List<Request> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add((Request) intent.getParcelableExtra("resultMetaData"));
            }
        }, new IntentFilter("filter.getbranddata"));
        ServerRequestManager.instance.processRequest(context, "<html>Service Unavailable</html>",
                new PathNode("id.getbrands", null), "filter.getbranddata");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        Request result = received.get(0);
        assertNotNull(result);
        assertEquals("id.getbrands", result.sender.value);
        assertTrue(StatusCode.SUCCESS != result.kind);
        assertNull(result.payload);
    }

    /** Contact, membership, speaker, video, beacon, about-us and badge replies put each value in the field its screen or store reads. */
    @Test
    public void moreRepliesFillTheFieldsTheirReadersUse() {
        Request contacts = new ResponseParser().parseContactList(context, OK + "<DataList><Contact><ContactId>7</ContactId><FirstName>Anna</FirstName>"
                + "<StoreName>Amsterdam</StoreName><DepartmentName>Sales</DepartmentName><Gender>2</Gender><Comapny>Lingerie BV</Comapny>"
                + "<MobileCountryCode>31</MobileCountryCode><MobileNumber>612345678</MobileNumber><Email>anna@store.example</Email>"
                + "<City>Amsterdam</City><Country>Netherlands</Country><ActionStatus>1</ActionStatus>"
                + "</Contact></DataList>" + END);
        Contact contact = ((ItemGroup) contacts.payload).items.get(0);
        assertEquals(7, contact.contactId);
        assertEquals("Amsterdam", contact.getStoreName());
        assertEquals("Sales", contact.getDepartmentName());
        assertEquals(2, contact.gender);
        assertEquals("Lingerie BV", contact.getCompany());
        assertEquals("31", contact.getMobileCountryCode());
        assertEquals("612345678", contact.getMobileNumber());
        assertEquals("anna@store.example", contact.getEmail());
        assertEquals("Amsterdam", contact.getCity());
        assertEquals("Netherlands", contact.getCountry());
        assertEquals(1, contact.actionStatus);

        Request cards = new ResponseParser().parseMemberCard(context, OK + "<DataList><Details><FirstName>Anna</FirstName><LastName>Lee</LastName>"
                + "<MemberId>M-9</MemberId><StartDate>2026-01-01</StartDate><ExpireDate>2027-01-01</ExpireDate></Details></DataList>" + END);
        MembershipCard card = ((Album2) cards.payload).songs.get(0);
        assertEquals("Anna", card.firstName);
        assertEquals("Lee", card.lastName);
        assertEquals("M-9", card.memberId);
        assertEquals("2026-01-01", card.startDate);

        Request speakers = new ResponseParser().parseSpeakers(context, OK + "<DataList><Speakers><SpeakerId>4</SpeakerId><SpeakerName>Eva</SpeakerName>"
                + "<SpeakerImage>http://img/e.png?a=1&amp;b=2</SpeakerImage><CategoryId>3</CategoryId><SpeechCount>12</SpeechCount></Speakers></DataList>" + END);
        RecordBundle speakerList = (RecordBundle) speakers.payload;
        assertEquals("http://img/e.png?a=1&b=2", speakerList.items.get(0).key);
        assertEquals(3, speakerList.items.get(0).priority);
        assertEquals(12, speakerList.items.get(0).count);

        Request videos = new ResponseParser().parseVideos(context, OK + "<DataList><Videos><VideoId>2</VideoId><VideoTitle>Fitting</VideoTitle>"
                + "<VideoDescription>How to</VideoDescription><VideoURL>http://v/2.mp4</VideoURL><VideoThumbNailURL>http://v/2.png</VideoThumbNailURL></Videos></DataList>" + END);
        assertEquals("How to", ((Playlist2) videos.payload).tracks.get(0).genre);
        assertEquals("http://v/2.mp4", ((Playlist2) videos.payload).tracks.get(0).album);
        assertEquals("http://v/2.png", ((Playlist2) videos.payload).tracks.get(0).coverUrl);

        Request tracks = new ResponseParser().parseTracks(context, OK + "<DataList><Track><TrackId>5</TrackId><TrackUrl>http://a/5.mp3</TrackUrl></Track></DataList>" + END);
        assertEquals("http://a/5.mp3", ((Playlist2) tracks.payload).tracks.get(0).album);

        Request beacons = new ResponseParser().parseBeacons(context, "<Response><ResponseDetails Code=\"1\" Status=\"Success\" Description=\"\"><Groups><Group>"
                + "<GroupName>Amsterdam</GroupName><Beacons><Beacon><DoorName>Front door</DoorName><Major>100</Major><Minor>1</Minor>"
                + "<Proximity_UUID>f7826da6</Proximity_UUID><Beacon_Id>B1</Beacon_Id></Beacon></Beacons></Group></Groups></ResponseDetails></Response>");
        // the scanned beacon is matched to the server's by major and minor, and sent with its id and UUID
        assertEquals(100, ((TrackList) beacons.payload).tracks.get(0).startTime);
        assertEquals(1, ((TrackList) beacons.payload).tracks.get(0).endTime);
        assertEquals("B1", ((TrackList) beacons.payload).tracks.get(0).label);
        assertEquals("f7826da6", ((TrackList) beacons.payload).tracks.get(0).format);

        Request about = new ResponseParser().parseCompany(context, OK + "<DataList><CompanyDetails><CompanyName>Lingerie BV</CompanyName>"
                + "<Email>info@store.example</Email><Telephone>020 123 4567</Telephone></CompanyDetails></DataList>" + END);
        DataBlock company = (DataBlock) about.payload;
        assertEquals("Lingerie BV", company.companyName);
        assertEquals("info@store.example", company.email);
        assertEquals("020 123 4567", company.phone);

        Request badge = new ResponseParser().parseNotificationCount(context, OK + "<NotificationCount>3</NotificationCount>" + END);
        assertEquals("3", ((Note) badge.payload).author);
    }

    /** Values that used to land in one field now land in the separate fields their screens read. */
    @Test
    public void valuesThatSharedOneFieldLandApart() {
        Request stores = new ResponseParser().parseStoreDetails(context, new PathNode("id.getstore", null), OK + "<DataList><Data><StoreId>2</StoreId>"
                + "<Title>Utrecht</Title><ContactPersonEmail>eva@store.example</ContactPersonEmail>"
                + "<Location><Latitude>52.09</Latitude><Longitude>5.12</Longitude><DistKMS>35</DistKMS></Location></Data></DataList>" + END);
        AdPack storeList = (AdPack) stores.payload;
        // the store detail shows the e-mail, the store list the distance
        assertEquals("eva@store.example", storeList.items.get(0).summary);
        assertEquals("35", storeList.items.get(0).label);

        Request paid = new ResponseParser().parseActivationPartner(context, OK + "<DataList><PartnerId>P1</PartnerId><MobileNumber>612345678</MobileNumber>"
                + "<IsoCountryCode>NL</IsoCountryCode><MobileCountryCode>31</MobileCountryCode><ProceedToActivationLink>http://pay</ProceedToActivationLink>"
                + "<ProceedToActivation>0</ProceedToActivation></DataList>" + END);
        Note status = (Note) paid.payload;
        assertEquals(0, status.position);
        assertEquals("31", status.text);
        assertEquals("http://pay", status.getContent());

        Request profile = new ResponseParser().parseContacts(context, OK + "<DataList><ContactsXml><Contact><StoreId>2</StoreId></Contact></ContactsXml></DataList>" + END);
        assertEquals(2, ((ProfileData) profile.payload).getStoreId());
    }
}
