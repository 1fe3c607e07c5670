/*
 * Stands in for the request handling of the app's backend (AppConfig.webapi_base_url): one small
 * handler per path that ApiClient and AppUtils send (the request ids of
 * ServerRequestManager.processRequest), each answering from DataStore and changing it as the
 * request asks, in the XML shape that ResponseParser reads for that request id.
 */
package server;

import static server.DataStore.get;
import static server.DataStore.ids;
import static server.DataStore.mark;
import static server.DataStore.set;
import static server.Reply.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Dispatcher {

    /** One request: its key=value parts and, when sent, the leaves of its XML. */
    final class Req {
        final Map<String, String> params;
        final Map<String, String> xml = new LinkedHashMap<>();
        final Reply reply = new Reply(base);
        /** The request's body: a picture that the app uploads (UpdateProfile), else empty. */
        final byte[] body;

        Req(Map<String, String> params, byte[] body) {
            this.params = params;
            this.body = body;
            String text = params.get("XmlData");
            if (text != null && !text.isEmpty()) {
                try {
                    leaves(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
                } catch (Exception e) {
                    System.out.println("[server] unreadable XmlData: " + e);
                }
            }
        }

        private void leaves(Element e) {
            boolean leaf = true;
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    leaf = false;
                    leaves((Element) n);
                }
            }
            if (leaf) xml.put(e.getTagName(), e.getTextContent().trim());
        }

        /** A key=value part, else an XML leaf, else "". */
        String p(String key) {
            String v = params.get(key);
            if (v == null) v = xml.get(key);
            return v == null ? "" : v.trim();
        }

        /** The registered user the request names (uniqueRegisteredId or ContactId), or null. */
        Element user() {
            String id = p("uniqueRegisteredId");
            return store.find("Contact", "ContactId", id.isEmpty() ? p("ContactId") : id);
        }
    }

    private final DataStore store;
    private final String base;
    private final Map<String, Function<Req, String>> handlers = new HashMap<>();
    /** Pictures the app uploaded, by the path under which this server serves them ("/images/…"). */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    Dispatcher(DataStore store, String base) {
        this.store = store;
        this.base = base;
        register();
    }

    String answer(String name, Map<String, String> params, byte[] body) {
        Req q = new Req(params, body);
        String token = q.p("ServiceAuthToken");
        if (!token.equals(store.setting("ServiceAuthToken"))) return q.reply.done(SERVICE_AUTH_ERROR, "Invalid service auth token");
        Function<Req, String> handler = handlers.get(name.toLowerCase());
        if (handler == null) return q.reply.done(INVALID_PARAMETERS, "Unknown method " + name);
        synchronized (store) {
            return handler.apply(q);
        }
    }

    private void on(String names, Function<Req, String> handler) {
        for (String name : names.split(",")) handlers.put(name.trim().toLowerCase(), handler);
    }

    // ------------------------------------------------------------------ helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> with(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    /** Writes records under ResponseData/outer.../tag; code 5 (no record) when there are none. */
    private static String list(Req q, String outer, String tag, List<Element> recs, Function<Element, Map<String, ?>> extra) {
        Reply r = q.reply.open("ResponseData");
        for (String o : outer.split("/")) if (!o.isEmpty()) r.open(o);
        for (Element e : recs) r.record(tag, e, extra == null ? null : extra.apply(e));
        String[] os = outer.split("/");
        for (int i = os.length - 1; i >= 0; i--) if (!os[i].isEmpty()) r.close(os[i]);
        return r.close("ResponseData").done(recs.isEmpty() ? NO_RECORD : SUCCESS, "");
    }

    private static String ok(Req q) {
        return q.reply.done(SUCCESS, "");
    }

    private static String unknownUser(Req q) {
        return q.reply.done(FAILED, "Unknown user");
    }

    /**
     * One settings text (privacy policy, terms or about us) with the terms version: the app reads
     * each reply's text into one field, so a reply holds only the text asked for.
     */
    private String texts(Req q, String field) {
        Element texts = store.all("Texts").get(0);
        return q.reply.open("ResponseData").open("DataList").open("Data").leaf(field, get(texts, field))
                .leaf("TermsVersion", get(texts, "TermsVersion")).close("Data").close("DataList").close("ResponseData").done(SUCCESS, "");
    }

    /** A version text compared part by part as numbers ("1.10" > "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.replaceFirst("^\\D+", "").split("\\D+"), y = b.replaceFirst("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    /** The user with this mobile number in this country, or null. */
    private Element byMobile(String msisdn, String iso) {
        for (Element c : store.all("Contact")) {
            if (!msisdn.isEmpty() && msisdn.equals(get(c, "MobileNumber")) && iso.equalsIgnoreCase(get(c, "ISOCountryCode"))) return c;
        }
        return null;
    }

    /** The user with this number (or e-mail), created (not yet activated) when new; null without either. */
    private Element userByMobile(Req q) {
        String msisdn = q.p("msisdn"), iso = q.p("isocountrycode"), email = q.p("email");
        if (msisdn.isEmpty() && email.isEmpty()) return null;
        Element c = msisdn.isEmpty() ? store.find("Contact", "Email", email.isEmpty() ? null : email) : byMobile(msisdn, iso);
        if (c == null) {
            c = store.add("Contact", "ContactId");
            set(c, "MobileNumber", msisdn);
            set(c, "ISOCountryCode", iso);
            set(c, "Email", email);
            Element country = store.find("Country", "ISOCountryCode", iso);
            set(c, "MobileCountryCode", country == null ? "" : get(country, "Idd"));
            set(c, "Country", q.p("countryname"));
            c.setAttribute("AuthToken", UUID.randomUUID().toString());
        }
        return c;
    }

    /** Profile fields the app may change, under the names GetProfile sends them. */
    private static final String[] PROFILE = {"FirstName", "LastName", "Initials", "Insertion", "Gender", "DOB", "Company",
            "MobileCountryCode", "MobileNumber", "Email", "Address", "City", "State", "Zip", "Country", "SkypeId", "Interest",
            "StoreId", "BrandId", "DepartmentId", "LicencePlate", "VehicleType", "DriverFirstName", "MiddleName", "SurName",
            "MobileCountryCode1", "MobileNumber1", "Email1", "Company1", "CampaignNotification"};
    /** Model field names (capitalised) that travel under another name. */
    private static final Map<String, String> ALIASES = Map.of("Dob", "DOB", "CountryCode", "MobileCountryCode",
            "LicensePlate", "LicencePlate", "Interests", "Interest", "Mobile", "MobileNumber", "CompanyName", "Company");

    private void updateProfile(Element user, Req q) {
        for (Map.Entry<String, String> leaf : q.xml.entrySet()) {
            String name = ALIASES.getOrDefault(leaf.getKey(), leaf.getKey());
            for (String f : PROFILE) if (f.equals(name)) set(user, f, leaf.getValue());
        }
    }

    // ------------------------------------------------------------------ handlers

    private void register() {
        // --- app validation (AppValidationActivity)
        on("GenerateUniqueKey", q -> {
            Element device = store.add("Device", null);
            String key = UUID.randomUUID().toString();
            device.setAttribute("Key", key);
            device.setAttribute("ContactId", q.p("uniqueRegisteredId"));
            return q.reply.open("ResponseData").leaf("UniqueKey", key).close("ResponseData").done(SUCCESS, "");
        });
        on("UpdateAppVersion", q -> {
            Element device = store.find("Device", "Key", q.p("uniqueactivationkey"));
            if (device == null) return q.reply.open("ResponseData").leaf("IsValid", 0).close("ResponseData").done(FAILED, "Unknown activation key");
            boolean valid = compareVersions(q.p("appversionmetadata"), store.setting("MinAppVersion")) >= 0;
            String contactId = q.p("uniqueRegisteredId");
            Element user = q.user();
            q.reply.open("ResponseData").leaf("IsValid", flag(valid));
            if (contactId.isEmpty() && !device.getAttribute("ContactId").isEmpty()) {
                // this install was registered before: the app takes the user id back
                return q.reply.leaf("ContactId", device.getAttribute("ContactId")).close("ResponseData").done(CONTACT_ID_EXISTS, "");
            }
            q.reply.leaf("ContactId", contactId).close("ResponseData");
            if (user != null && !user.getAttribute("TermsVersion").equals(get(store.all("Texts").get(0), "TermsVersion"))) {
                return q.reply.done(TERMS_UPDATED, "");
            }
            return q.reply.done(SUCCESS, "");
        });
        on("getupdatedterms,GetTermsAndConditionsForLogin,TermsAndConditions,GetTermsAndConditionsForRegistration", q -> texts(q, "TermsAndConditions"));
        on("PrivacyPolicy", q -> texts(q, "PrivacyPolicy"));
        on("AboutUs", q -> texts(q, "AboutUs"));
        on("settermsacceptance", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            if ("1".equals(q.p("termsacceptance"))) user.setAttribute("TermsVersion", q.p("termsversionid"));
            return ok(q);
        });
        on("IsUserBlocked", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            return q.reply.open("ResponseData").leaf("IsUserBlocked", flag("1".equals(user.getAttribute("Blocked"))))
                    .close("ResponseData").done(SUCCESS, "");
        });
        on("CheckIsUserExistsStatus", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            return q.reply.done(get(user, "LicencePlate").isEmpty() ? NO_RECORD : SUCCESS, "");
        });
        on("CheckUserStatusByPartnerId", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            boolean paid = "1".equals(user.getAttribute("Paid"));
            // MobileCountryCode and ProceedToActivation both land in the note's position, which the
            // app reads as the paid flag: the flag comes last
            return q.reply.open("ResponseData").open("DataList").leaf("PartnerId", user.getAttribute("PartnerId"))
                    .leaf("MobileNumber", get(user, "MobileNumber")).leaf("IsoCountryCode", get(user, "ISOCountryCode"))
                    .leaf("MobileCountryCode", get(user, "MobileCountryCode")).leaf("ProceedToActivationLink", store.setting("PaymentLink"))
                    .leaf("ProceedToActivation", flag(paid)).close("DataList").close("ResponseData").done(SUCCESS, "");
        });
        on("FetchDigisGymDetailsByLatLong", q -> {
            List<Element> gyms = store.all("Gym");
            Reply r = q.reply.open("GymData");
            for (Element g : gyms) r.record("Data", g, null);
            return r.close("GymData").done(gyms.isEmpty() ? NO_RECORD : SUCCESS, "");
        });

        // --- login and registration (LoginActivity, RegistrationActivity, PasswordScreenActivity)
        on("IsUserAuthenticated", q -> q.reply.open("ResponseData")
                .leaf("IsAuthenticated", flag(q.p("password_metadata").equals(store.setting("AppPassword"))))
                .close("ResponseData").done(SUCCESS, ""));
        on("CheckUserAuthByMobileNumber", q -> {
            Element user = userByMobile(q);
            if (user == null) return q.reply.done(INVALID_PARAMETERS, "No mobile number");
            return q.reply.open("ResponseData").open("DataList").open("UserDetails").leaf("UserAuthToken", user.getAttribute("AuthToken"))
                    .leaf("AdminId", store.setting("AdminId")).close("UserDetails").close("DataList").close("ResponseData").done(SUCCESS, "");
        });
        on("CheckIfProceedToActivation", q -> {
            Element user = byMobile(q.p("msisdn"), q.p("isocountrycode"));
            boolean blocked = user != null && "1".equals(user.getAttribute("Blocked"));
            return q.reply.open("ResponseData").open("DataList").leaf("ProceedToActivation", flag(!blocked))
                    .leaf("ProceedToActivationLink", store.setting("PaymentLink")).close("DataList").close("ResponseData").done(SUCCESS, "");
        });
        on("Registration,GoCoreRegistration", q -> {
            Element user = userByMobile(q);
            if (user == null) return q.reply.done(INVALID_PARAMETERS, "No mobile number or e-mail");
            if ("1".equals(user.getAttribute("Blocked"))) return q.reply.done(USER_BLOCKED, "User is blocked");
            String partner = q.p("partnerIdData");
            if (!partner.isEmpty() && !user.getAttribute("PartnerId").isEmpty() && !partner.equals(user.getAttribute("PartnerId"))) {
                return q.reply.done(CONTACT_ID_EXISTS, "Partner id does not match");
            }
            if (!partner.isEmpty()) user.setAttribute("PartnerId", partner);
            user.setAttribute("ActivationCode", q.p("activationCode"));
            user.setAttribute("DeviceToken", q.p("gcmregisterid"));
            return activation(q, user);
        });
        on("ResendActivationCode", q -> {
            Element user = q.user();
            return user == null ? unknownUser(q) : activation(q, user);
        });
        on("Activation", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            if (!q.p("activationCode").equals(user.getAttribute("ActivationCode"))) return q.reply.done(FAILED, "Wrong activation code");
            user.setAttribute("Active", "1");
            // the registration screen has the user accept the terms it shows
            user.setAttribute("TermsVersion", store.setting("RegistrationTermsVersion"));
            Element device = store.add("Device", null);
            device.setAttribute("Key", UUID.randomUUID().toString());
            device.setAttribute("ContactId", get(user, "ContactId"));
            return q.reply.open("ResponseData").open("Data").leaf("UniqueKey", device.getAttribute("Key"))
                    .leaf("PlotProjectToken", store.setting("PlotProjectToken")).close("Data").close("ResponseData").done(SUCCESS, "");
        });

        // --- places
        on("GetCountries", q -> list(q, "CountryList", "CountryDetail", store.all("Country"), null));
        on("GetStates", q -> list(q, "StateList", "State", store.where("State", e -> e.getAttribute("Country").equals(q.p("countryname"))), null));
        on("GetCities", q -> list(q, "CityList", "City", store.where("City", e -> e.getAttribute("State").equals(q.p("statename"))), null));

        // --- categories, brands, services, following
        on("GetCategoryList,GetCategoryForGoCore", q -> {
            List<String> followed = ids(q.user(), "Categories");
            return list(q, "DataList", "Category", store.all("Category"), e -> with("IsFollow", flag(followed.contains(get(e, "Id")))));
        });
        on("FollowCategories", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            user.setAttribute("Categories", q.p("selectedcategoresdata"));
            return ok(q);
        });
        on("GetBrands", q -> {
            List<String> followed = ids(q.user(), "Brands");
            return list(q, "BrandDetails", "Brand", store.all("Brand"), e -> with("IsFollow", flag(followed.contains(get(e, "BrandId")))));
        });
        on("GetServices", q -> {
            List<String> followed = ids(q.user(), "Services");
            return list(q, "ServicesDetails", "Services", store.all("Service"), e -> with("IsFollow", flag(followed.contains(get(e, "ServiceId")))));
        });
        on("GetIdentityFollowUnfollowStatus", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            Reply r = q.reply.open("ResponseData").open("IdentityStatus");
            for (Element s : store.all("Store")) {
                r.open("Stores").leaf("ModuleType", 1).leaf("StoreId", get(s, "StoreId")).leaf("StoreName", get(s, "Title"))
                        .leaf("IsFollow", flag(ids(user, "Stores").contains(get(s, "StoreId")))).leaf("IsLockedStore", flag("1".equals(s.getAttribute("Locked")))).close("Stores");
            }
            for (Element s : store.all("Service")) {
                r.open("Services").leaf("ModuleType", 3).leaf("ServiceId", get(s, "ServiceId")).leaf("ServiceName", get(s, "ServiceName"))
                        .leaf("IsFollow", flag(ids(user, "Services").contains(get(s, "ServiceId")))).close("Services");
            }
            for (Element b : store.all("Brand")) {
                r.open("Brands").leaf("ModuleType", 2).leaf("BrandId", get(b, "BrandId")).leaf("BrandName", get(b, "BrandName"))
                        .leaf("IsFollow", flag(ids(user, "Brands").contains(get(b, "BrandId")))).close("Brands");
            }
            return r.close("IdentityStatus").close("ResponseData").done(SUCCESS, "");
        });
        on("FollowUnfollowIdentity", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            String list = Map.of("1", "Stores", "2", "Brands", "3", "Services").get(q.p("ModuleId"));
            if (list == null) return q.reply.done(INVALID_PARAMETERS, "Unknown module");
            mark(user, list, q.p("IdentityId"), "1".equals(q.p("Action")));
            return ok(q);
        });
        on("GetVehicleTypesByBrandId", q -> list(q, "ItemDetails", "Items", store.where("Item", e -> e.getAttribute("Brand").equals(q.p("BrandId"))), null));
        on("GetVehicleTypes", q -> list(q, "DataList", "VehicleType",
                store.where("VehicleType", e -> q.p("type").isEmpty() || e.getAttribute("Type").equals(q.p("type"))), null));

        // --- stores
        on("GetAllStores", q -> stores(q, "", false));
        on("GetFollowedStores", q -> stores(q, "", true));
        on("GetAllSubStores", q -> stores(q, q.p("storeid"), false));
        on("GetStoresDetailByStoreId", q -> stores(q, "", false));
        // the countries that have stores, for the store list's country choice
        on("GetCountriesForStoreSelection", q -> {
            Reply r = q.reply.open("ResponseData").open("CountryList");
            for (Element c : store.where("Country", c -> !store.where("Store", e -> place(e)[0].equals(get(c, "CountryName"))).isEmpty())) {
                r.open("CountryDetail");
                for (String f : new String[]{"CountryId", "CountryName", "Flag", "Lang"}) r.leaf(f, get(c, f));
                r.close("CountryDetail");
            }
            return r.close("CountryList").close("ResponseData").done(SUCCESS, "");
        });
        on("FollowUnfollowStore", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            if (store.find("Store", "StoreId", q.p("storeidmetadata")) == null) return q.reply.done(INVALID_PARAMETERS, "Unknown store");
            mark(user, "Stores", q.p("storeidmetadata"), "1".equals(q.p("storefollowstatus")));
            return ok(q);
        });
        on("GetStoreData", q -> list(q, "DataList", "Data", store.where("Store", e -> e.getAttribute("Parent").isEmpty()), e -> with("ActionStatus", 1)));
        on("GetStoreListOnRegistration", q -> list(q, "DataList", "Store", store.where("Store", e -> e.getAttribute("Parent").isEmpty()),
                e -> with("StoreTitle", get(e, "Title"), "Info", get(e, "City"))));
        on("GetHomePageDetails", q -> list(q, "HomeDetails", "Data", store.all("Home"), null));
        on("GetAboutUsInfo", q -> list(q, "DataList", "CompanyDetails", store.all("Company"), null));

        // --- campaigns
        on("GetCampaigns", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            String view = q.p("viewtype"), storeId = q.p("storeid");
            List<String> liked = ids(user, "Liked"), stores = ids(user, "Stores"), done = ids(user, "Surveys"), categories = ids(user, "Categories");
            List<Element> campaigns = store.where("Campaign", e -> {
                boolean survey = "1".equals(e.getAttribute("Survey"));
                String id = get(e, "CampaignId");
                if (!storeId.isEmpty() && !storeId.equals(get(e, "StoreId"))) return false;
                switch (view) {
                    case "5": return liked.contains(id);
                    case "6": return survey && !done.contains(id);
                    case "7": return survey && done.contains(id);
                    // the inbox: a store's own campaigns, else those of the stores and categories the user follows
                    default: return !survey && (!storeId.isEmpty() || stores.contains(get(e, "StoreId")) || categories.contains(get(e, "CategoryId")));
                }
            });
            for (Element c : campaigns) mark(user, "Seen", get(c, "CampaignId"), true);
            Reply r = q.reply.open("ResponseData").open("CampaignList");
            for (Element c : campaigns) {
                String id = get(c, "CampaignId");
                r.record("Campaign", c, with("IsLiked", liked.contains(id) ? "True" : "False", "IsStoreFollow", stores.contains(get(c, "StoreId")) ? "True" : "False",
                        "IsCompletedSurvey", flag(done.contains(id)), "ActionStatus", 1));
            }
            return r.close("CampaignList").close("ResponseData").done(campaigns.isEmpty() ? NO_RECORD : SUCCESS, "");
        });
        on("InsertPopularCampaigns", q -> {
            Element user = q.user();
            // the app sends the campaign's Id (CampaignDetailFragment's campaign.id)
            Element campaign = store.find("Campaign", "Id", q.p("campaignid"));
            if (user == null || campaign == null) return q.reply.done(INVALID_PARAMETERS, "Unknown user or campaign");
            String id = get(campaign, "CampaignId");
            if (!ids(user, "Liked").contains(id)) set(campaign, "FBLike", String.valueOf(Integer.parseInt("0" + get(campaign, "FBLike")) + 1));
            mark(user, "Liked", id, true);
            return ok(q);
        });
        on("GetBadgeCount", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            List<String> seen = ids(user, "Seen");
            long unread = store.all("Campaign").stream().filter(c -> !"1".equals(c.getAttribute("Survey")) && !seen.contains(get(c, "CampaignId"))).count();
            return q.reply.open("ResponseData").leaf("NotificationCount", unread).close("ResponseData").done(SUCCESS, "");
        });
        // the inbox was opened: every campaign counts as seen
        on("ResetBadgeCount", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            for (Element c : store.all("Campaign")) mark(user, "Seen", get(c, "CampaignId"), true);
            return ok(q);
        });
        on("GetPlotProjectIds", q -> {
            Reply r = q.reply.open("ResponseData").open("Campaigns");
            for (Element c : store.all("Campaign")) if (!c.getAttribute("PlotKey").isEmpty()) r.open("Data").leaf("UniqueKey", c.getAttribute("PlotKey")).close("Data");
            return r.close("Campaigns").close("ResponseData").done(SUCCESS, "");
        });
        on("FetchMobileAppAds", q -> {
            List<Element> ads = store.all("Ad");
            Reply r = q.reply.open("ResponseData").open("DataList");
            if (!ads.isEmpty()) r.record("AdsDetails", ads.get(0), null);
            return r.close("DataList").close("ResponseData").done(ads.isEmpty() ? NO_RECORD : SUCCESS, "");
        });
        on("SaveAdsClickEventInDB", q -> {
            Element ad = store.find("Ad", "AdsId", q.p("AdId"));
            if (ad == null) return q.reply.done(INVALID_PARAMETERS, "Unknown ad");
            ad.setAttribute("Clicks", String.valueOf(Integer.parseInt("0" + ad.getAttribute("Clicks")) + 1));
            return ok(q);
        });

        // --- stamp cards
        on("GetStampCards", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            List<String> scans = ids(user, "Scans"), stores = ids(user, "Stores");
            List<Element> cards = store.all("StampCard");
            Reply r = q.reply.open("ResponseData").open("DataList").open("Stamps");
            for (Element c : cards) {
                String id = get(c, "CardId");
                int total = Integer.parseInt(c.getAttribute("Stamps")), scanned = (int) scans.stream().filter(id::equals).count();
                r.open("StampCard").fields(c, null).open("StampXML").open("Stamps");
                for (int i = 1; i <= total; i++) r.open("Stamp").leaf("Gift", i == total ? c.getAttribute("Gift") : "").leaf("IsScanned", flag(i <= scanned)).close("Stamp");
                r.close("Stamps").close("StampXML").leaf("IsStoreFollowed", flag(stores.contains(get(c, "StoreId")))).leaf("ActionStatus", 1).close("StampCard");
            }
            return r.close("Stamps").close("DataList").close("ResponseData").done(cards.isEmpty() ? NO_RECORD : SUCCESS, "");
        });
        on("ScanStamps", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            List<String> scans = ids(user, "Scans");
            for (String id : q.p("stampcardsscanmetadata").split(",")) if (store.find("StampCard", "CardId", id.trim()) != null) scans.add(id.trim());
            user.setAttribute("Scans", String.join(",", scans));
            return ok(q);
        });
        on("ResetScannedStamps", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            List<String> scans = ids(user, "Scans");
            for (String id : q.p("stampscardsresetofflinemetadata").split(",")) scans.removeIf(id.trim()::equals);
            user.setAttribute("Scans", String.join(",", scans));
            return ok(q);
        });

        // --- loyalty cards
        on("GetLoyaltyCards", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            String me = get(user, "ContactId");
            List<Element> own = store.where("CustomCard", e -> e.getAttribute("Contact").equals(me));
            List<Element> joined = store.where("Membership", e -> e.getAttribute("Contact").equals(me));
            Reply r = q.reply.open("ResponseData").open("DataList");
            if (!own.isEmpty()) r.open("CustomCards");
            for (Element c : own) r.record("Card", c, null);
            if (!own.isEmpty()) r.close("CustomCards");
            if (!joined.isEmpty()) r.open("ServerCards");
            for (Element m : joined) r.record("Card", memberCard(user, m), with("Status", "Pending", "ActionStatus", 1));
            if (!joined.isEmpty()) r.close("ServerCards");
            return r.close("DataList").close("ResponseData").done(own.isEmpty() && joined.isEmpty() ? NO_RECORD : SUCCESS, "");
        });
        on("GetMoreLoyaltyCards", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            List<String> joined = ids(user, "LoyaltyCards");
            return list(q, "DataList", "Card", store.where("LoyaltyCard", e -> q.p("storeid").isEmpty() || q.p("storeid").equals(get(e, "StoreId"))),
                    e -> with("Status", joined.contains(get(e, "CardId")) ? "Pending" : get(e, "Status"), "ActionStatus", 1));
        });
        on("SignUpLoyaltyCard", q -> {
            Element user = q.user();
            Element card = store.find("LoyaltyCard", "CardId", q.p("lccardidmetadata"));
            if (user == null || card == null) return q.reply.done(INVALID_PARAMETERS, "Unknown user or card");
            mark(user, "LoyaltyCards", q.p("lccardidmetadata"), true);
            Element m = store.add("Membership", "LoyaltyCardId");
            m.setAttribute("Contact", get(user, "ContactId"));
            m.setAttribute("Card", get(card, "CardId"));
            m.setAttribute("Since", new SimpleDateFormat("d/M/yyyy").format(new Date()));
            for (String[] f : new String[][]{{"CardType", get(card, "LoyaltyCardType")}, {"StoreId", get(card, "StoreId")},
                    {"ContactId", get(user, "ContactId")}, {"MobileCountryCode", get(user, "MobileCountryCode")},
                    {"MobileNumber", get(user, "MobileNumber")}, {"EmailId", get(user, "Email")}, {"FirstName", get(user, "FirstName")},
                    {"LastName", get(user, "LastName")}, {"MemberId", q.p("lccardmembershipid")}, {"StartDate", now()},
                    {"ExpireDate", ""}, {"CardTypeId", get(card, "LoyaltyCardType")}, {"BillingStatus", "1"}, {"MemberShipCardLogo", get(card, "Image")}}) {
                set(m, f[0], f[1]);
            }
            return ok(q);
        });
        on("GetMembershipCards", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            return list(q, "DataList", "Details", store.where("Membership", e -> e.getAttribute("Contact").equals(get(user, "ContactId"))), null);
        });
        on("InsertCustomCard,UpdateCustomCard", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            String me = get(user, "ContactId");
            Element card = null;
            for (Element e : store.where("CustomCard", e -> e.getAttribute("Contact").equals(me))) if (get(e, "CardId").equals(q.p("CardId"))) card = e;
            if (card == null) {
                card = store.add("CustomCard", "CardId");
                card.setAttribute("Contact", me);
                set(card, "Image", "~/images/card-" + get(card, "CardId") + ".bmp");
            }
            for (String[] f : new String[][]{{"StoreName", "StoreName"}, {"Title", "CardTitle"}, {"Description", "CardDescription"},
                    {"LoyaltyCardType", "CardType"}, {"Status", ""}, {"ActionStatus", ""}, {"ActionDateTime", ""}}) {
                set(card, f[0], f[1].isEmpty() ? (f[0].equals("ActionDateTime") ? now() : "1") : q.p(f[1]));
            }
            Element details = (Element) card.getElementsByTagName("Card_UserDetails").item(0);
            if (details == null) details = (Element) card.appendChild(card.getOwnerDocument().createElement("Card_UserDetails"));
            for (String f : new String[]{"FirstName", "LastName", "MembershipId", "StartDate"}) set(details, f, q.p(f));
            set(details, "EndDate", q.p("ExpiryDate"));
            set(details, "Type", q.p("CardType"));
            set(details, "BarCode", barcode(q.p("MembershipId")));
            return q.reply.open("ResponseData").open("CardList").open("Card").leaf("Id", get(card, "CardId")).leaf("BarCode", barcode(q.p("MembershipId")))
                    .leaf("CardImage", get(card, "Image")).close("Card").close("CardList").close("ResponseData").done(SUCCESS, "");
        });
        on("DeleteCustomCard", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            List<String> gone = List.of(q.p("loyaltydeleteofflinemetadata").split(","));
            for (Element e : store.where("CustomCard", e -> e.getAttribute("Contact").equals(get(user, "ContactId")) && gone.contains(get(e, "CardId")))) store.remove(e);
            return ok(q);
        });

        // --- profile
        on("GetProfile", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            Reply r = q.reply.open("ResponseData").open("DataList");
            r.open("ContactsXml").record("Contact", user, null).close("ContactsXml").open("InterestHobbiesXML");
            for (Element h : store.all("Hobby")) r.record("Interest", h, null);
            return r.close("InterestHobbiesXML").close("DataList").close("ResponseData").done(SUCCESS, "");
        });
        on("UpdateProfile,UpdateAcmeProfile,VehicleRegistration", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            updateProfile(user, q);
            if (q.body.length > 0) {
                // the profile picture comes as the body; it is kept and served at a link of its own
                String path = "/images/profile-" + get(user, "ContactId") + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(path, q.body);
                set(user, "Image", "~" + path);
            }
            return ok(q);
        });
        on("DeleteProfileImage", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            set(user, "Image", "");
            return ok(q);
        });
        on("FetchDepartmentsByLangId", q -> list(q, "DataList", "Data", store.all("Department"), null));
        on("SaveFamilyRelationShip", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            Element member = store.add("Contact", "ContactId");
            member.setAttribute("FamilyOf", get(user, "ContactId"));
            updateProfile(member, q);
            return ok(q);
        });
        on("UpdateDeviceToken", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            user.setAttribute("DeviceToken", q.p("gcmregisterid"));
            return ok(q);
        });
        on("CheckIsDeviceTokenValid", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            return q.reply.done(q.p("gcmregisterid").equals(user.getAttribute("DeviceToken")) ? SUCCESS : TOKEN_EXPIRED, "");
        });
        on("AppInstallEvent", q -> {
            store.add("InstallEvent", null).setAttribute("AppId", q.p("AppId"));
            return ok(q);
        });
        // the newest version, which the app compares with its own version name
        on("GetCurrentAppVersion", q -> q.reply.open("ResponseData").open("DataList").open("AppDetails")
                .leaf("VersionName", store.setting("AppVersion")).leaf("VersionCode", store.setting("AppVersion"))
                .close("AppDetails").close("DataList").close("ResponseData").done(SUCCESS, ""));

        // --- employees
        on("GetContactList,GetUpdatedContactList,GetContactDetailsByContactId", q -> {
            String one = q.p("empid");
            List<Element> staff = store.where("Contact", e -> "1".equals(e.getAttribute("Employee")) && (one.isEmpty() || one.equals(get(e, "ContactId"))));
            Reply r = q.reply.open("ResponseData").open("DataList").leaf("RecCount", staff.size());
            for (Element e : staff) r.record("Contact", e, with("ActionStatus", 1));
            return r.close("DataList").close("ResponseData").done(staff.isEmpty() ? NO_RECORD : SUCCESS, "");
        });

        // --- repair and service orders
        on("VehicleRepairAndServiceOrder", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            Element order = store.add("RepairOrder", "ServiceOrderId");
            order.setAttribute("Contact", get(user, "ContactId"));
            for (String[] f : new String[][]{{"Name", "Name"}, {"MobileNumber", "Mobile"}, {"MobileCountryCode", "IsoCountryCode"},
                    {"Email", "Email"}, {"LicencePlate", "LicensePlate"}, {"Mileage", "Mileage"}, {"ReasonOfService", "Reason"},
                    {"ServiceType", "ServiceType"}, {"SerialNumber", "RepairOrderId"}}) {
                set(order, f[0], q.p(f[1]));
            }
            set(order, "InsertDateTime", now());
            set(order, "ActionDateTime", now());
            set(order, "ActionStatus", "1");
            return q.reply.open("ResponseData").open("Result").leaf("ServiceOrderId", get(order, "ServiceOrderId"))
                    .close("Result").close("ResponseData").done(SUCCESS, "");
        });
        on("GetRepairOrderList", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            return list(q, "ServiceOrderList", "OrderRepairList", store.where("RepairOrder", e -> e.getAttribute("Contact").equals(get(user, "ContactId"))), null);
        });
        on("SendServiceRequest", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            Element request = store.add("ServiceRequest", "Id");
            request.setAttribute("Contact", get(user, "ContactId"));
            q.xml.forEach((k, v) -> { if (!k.endsWith("AuthToken")) set(request, k, v); });
            return ok(q);
        });

        // --- centres, beacons and visits
        on("FetchDigisUserDetailsFromAllPartners", q -> {
            List<String> followed = ids(q.user(), "Centres");
            return list(q, "DataList", "UserDetails", store.all("Centre"), e -> with("IsFollow", flag(followed.contains(get(e, "GymToken")))));
        });
        on("FollowUnfollowCenter", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            mark(user, "Centres", q.p("centreid"), "1".equals(q.p("status")));
            return ok(q);
        });
        on("FetchBeaconsDetailsByMajorMinors,FetchBeaconsListByLatLong", q -> {
            List<Element> beacons = store.all("Beacon");
            Reply r = q.reply.open("Groups");
            for (Element group : store.all("BeaconGroup")) {
                r.open("Group").leaf("GroupName", get(group, "GroupName")).open("Beacons");
                for (Element b : beacons) if (b.getAttribute("Group").equals(get(group, "GroupName"))) r.record("Beacon", b, null);
                r.close("Beacons").close("Group");
            }
            return r.close("Groups").done(beacons.isEmpty() ? NO_RECORD : SUCCESS, "");
        });
        on("InsertBeaconData", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            Element visit = store.add("Visit", null);
            visit.setAttribute("Contact", get(user, "ContactId"));
            String date = now();
            visit.setAttribute("Year", date.substring(0, 4));
            visit.setAttribute("Month", String.valueOf(Integer.parseInt(date.substring(5, 7))));
            set(visit, "DoorName", q.p("doorname"));
            set(visit, "DoorOpeningDateTime", date);
            long count = store.where("Visit", e -> e.getAttribute("Contact").equals(get(user, "ContactId"))).size();
            return q.reply.open("ResponseData").open("passagetry").leaf("resultcode", 0).leaf("resultmessage", "OK")
                    .leaf("ResponseMessage", "Welcome").leaf("ResponseImage", "~/images/welcome.bmp").leaf("DoorCounter", count)
                    .open("person").leaf("firstname", get(user, "FirstName")).leaf("lastname", get(user, "LastName")).close("person")
                    .close("passagetry").close("ResponseData").done(SUCCESS, "");
        });
        on("FetchGymHistory,FetchGymHistoryByMonthIdAndYearName", q -> {
            Element user = q.user();
            if (user == null) return unknownUser(q);
            String month = q.p("MonthId"), year = q.p("YearId");
            Map<String, List<Element>> months = new LinkedHashMap<>();
            for (Element v : store.where("Visit", e -> e.getAttribute("Contact").equals(get(user, "ContactId"))
                    && (month.isEmpty() || month.equals(e.getAttribute("Month"))) && (year.isEmpty() || year.equals(e.getAttribute("Year"))))) {
                months.computeIfAbsent(v.getAttribute("Year") + "-" + v.getAttribute("Month"), k -> new ArrayList<>()).add(v);
            }
            String[] names = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            Reply r = q.reply.open("ResponseData").open("DataList").open("Data");
            for (List<Element> visits : months.values()) {
                Element first = visits.get(0);
                r.open("Month").leaf("MonthId", first.getAttribute("Month")).leaf("Year", first.getAttribute("Year"))
                        .leaf("Monthname", names[Integer.parseInt(first.getAttribute("Month")) - 1]).leaf("Totalvisits", visits.size()).open("VisitHistoryList");
                for (Element v : visits) r.record("VisitHistory", v, null);
                r.close("VisitHistoryList").close("Month");
            }
            return r.close("Data").close("DataList").close("ResponseData").done(months.isEmpty() ? NO_RECORD : SUCCESS, "");
        });

        // --- music and videos
        on("GetSpeakersByCategoryId", q -> list(q, "DataList", "Speakers",
                store.where("Speaker", e -> "0".equals(q.p("categoryid")) || get(e, "CategoryId").equals(q.p("categoryid"))), null));
        on("GetTrackListBySpeechId", q -> list(q, "DataList", "Track", store.where("Track", e -> get(e, "SpeechId").equals(q.p("speechid"))), null));
        on("GetVideoList", q -> list(q, "DataList", "Videos", store.all("Video"), null));
        on("DeleteVimeoVideoByPartnerId", q -> {
            Element video = store.find("Video", "VideoId", q.p("videoIdData"));
            if (video == null) return q.reply.done(INVALID_PARAMETERS, "Unknown video");
            store.remove(video);
            return ok(q);
        });

        // --- events ("vmsc" replies)
        on("GetEventsList,GetEventDetails", q -> {
            String day = q.p("datekey"), one = q.p("eventdId");
            List<Element> events = store.where("Event", e -> (one.isEmpty() || one.equals(get(e, "id"))) && (day.isEmpty() || get(e, "date").startsWith(day)));
            q.reply.open("events");
            for (Element e : events) q.reply.record("event", e, null);
            return q.reply.close("events").vmsc();
        });
    }

    /**
     * Stores as GetAllStores sends them: the one asked for (storeidmetadata), else the sub-stores of
     * parent, else the top stores (only the followed ones when onlyFollowed).
     */
    private String stores(Req q, String parent, boolean onlyFollowed) {
        List<String> followed = ids(q.user(), "Stores");
        String one = q.p("storeidmetadata");
        String[] asked = {q.p("countryname"), q.p("statename"), q.p("cityname")};
        List<Element> stores = store.where("Store", e -> !one.isEmpty() ? one.equals(get(e, "StoreId"))
                : !parent.isEmpty() ? parent.equals(e.getAttribute("Parent"))
                : e.getAttribute("Parent").isEmpty() && (!onlyFollowed || followed.contains(get(e, "StoreId"))) && in(place(e), asked));
        Reply r = q.reply.open("ResponseData").open("DataList");
        if (!parent.isEmpty()) r.leaf("SuperStoreId", parent);
        for (Element s : stores) r.record("Data", s, with("IsFollow", flag(followed.contains(get(s, "StoreId"))), "ActionStatus", 1));
        return r.close("DataList").close("ResponseData").done(stores.isEmpty() ? NO_RECORD : SUCCESS, "");
    }

    /** The country, state and city of a store, from its City and the City and State records. */
    private String[] place(Element store) {
        Element city = this.store.find("City", "CityName", get(store, "City"));
        Element state = city == null ? null : this.store.find("State", "StateName", city.getAttribute("State"));
        return new String[]{state == null ? "" : state.getAttribute("Country"), city == null ? "" : city.getAttribute("State"), get(store, "City")};
    }

    /** True when each asked part (none, "" or "null" asks nothing) matches the place. */
    private static boolean in(String[] place, String[] asked) {
        for (int i = 0; i < asked.length; i++) {
            if (!asked[i].isEmpty() && !asked[i].equals("null") && !asked[i].equalsIgnoreCase(place[i])) return false;
        }
        return true;
    }

    /** A link to the picture of the bar code of code (BackendServer draws it), "" without a code. */
    private static String barcode(String code) {
        return code.isEmpty() ? "" : "~/barcode?code=" + java.net.URLEncoder.encode(code, StandardCharsets.UTF_8);
    }

    /** The server loyalty card of membership m as the user's card: its fields filled with the user's and the membership's values. */
    private Element memberCard(Element user, Element m) {
        Element card = (Element) store.find("LoyaltyCard", "CardId", m.getAttribute("Card")).cloneNode(true);
        String[][] values = {{"FN_Value", get(user, "FirstName")}, {"LN_Value", get(user, "LastName")}, {"MI_Value", get(m, "MemberId")},
                {"SD_Value", m.getAttribute("Since")}, {"BC_Value", barcode(get(m, "MemberId"))}};
        for (String[] v : values) {
            Node field = card.getElementsByTagName(v[0]).item(0);
            if (field != null) field.setTextContent(v[1]);
        }
        return card;
    }

    /** The registration reply: the user id, the activation code sent and the user's country. */
    private String activation(Req q, Element user) {
        BackendServer.lastSms = user.getAttribute("ActivationCode");
        Element country = store.find("Country", "ISOCountryCode", get(user, "ISOCountryCode"));
        return q.reply.open("ResponseData").open("Result").leaf("ContactId", get(user, "ContactId"))
                .leaf("ActivationCodeResponse", user.getAttribute("ActivationCode")).open("Country")
                .leaf("CountryName", country == null ? get(user, "Country") : get(country, "CountryName"))
                .leaf("CountryFlag", country == null ? "" : get(country, "Flag")).close("Country").close("Result").close("ResponseData")
                .done(SUCCESS, "");
    }
}
