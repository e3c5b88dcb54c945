// Stand-in for the app's REST backend: the marketplace state in memory and the answer to each call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds what the seed file gives (categories, services, FAQs, pages, credit packages, customers and
 * their booking requests, providers) and what the calls change. The customer side (hiring, the
 * customer's chat lines, reviews, notifications) comes from the seed only.
 */
class Backend {

    static final String PHOTO = "vImage", ID_PROOF = "vIdProof", WORKPLACE = "vWorkPlacePhoto[]";
    static final int SUCCESS = 1, FAILURE = 0, UNAUTHORISED = 3;
    private static final String PENDING = "Pending", BOOKED = "Booked", COMPLETED = "Completed",
            CANCELLED = "Cancelled";
    /** Profile fields that signup and updateProfile copy from the form as they are. */
    private static final List<String> PROFILE_FIELDS = Arrays.asList("vFullName", "vEmail", "vPhone",
            "iCategoryId", "vBusinessName", "tCompIntro", "vWebsite", "vFacebookPage", "vPreviewProject",
            "vProfExpInYears", "vProfExpInMonths", "vAddress", "min_payble", "max_payble");
    private static final List<String> DEVICE_FIELDS = Arrays.asList("vDeviceToken", "fAppVersion",
            "vDeviceType", "vDeviceUniqueId");

    private final JsonArray categories, services, faqs, packages, customers, providers, bookings, notifications;
    private final JsonObject pages;
    private final Random random = new Random();
    private int nextId = 1000;

    Backend(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveDates(seed);
        categories = seed.getAsJsonArray("categories");
        services = seed.getAsJsonArray("services");
        faqs = seed.getAsJsonArray("faqs");
        pages = seed.getAsJsonObject("pages");
        packages = seed.getAsJsonArray("packages");
        customers = seed.getAsJsonArray("customers");
        providers = seed.getAsJsonArray("providers");
        bookings = seed.getAsJsonArray("bookings");
        notifications = seed.getAsJsonArray("notifications");
        for (JsonElement e : providers) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("vWorkplacePhoto")) p.add("vWorkplacePhoto", new JsonArray());
        }
        for (JsonElement e : bookings) {
            JsonObject b = e.getAsJsonObject();
            for (String k : new String[]{"questions", "interests", "rejectedBy", "messages"})
                if (!b.has(k)) b.add(k, new JsonArray());
            for (JsonElement i : b.getAsJsonArray("interests")) completeInterest(b, i.getAsJsonObject());
            for (JsonElement m : b.getAsJsonArray("messages")) m.getAsJsonObject().addProperty("iMessageId", id());
        }
    }

    /** Answers one call; null for a path that is not one of the backend's calls. */
    synchronized JsonObject call(String path, Map<String, String> in, Map<String, List<String>> photos) {
        if (path.startsWith("beforeauth/")) return before(path.substring(11), in, photos);
        if (!path.startsWith("providerapi/")) return null;
        JsonObject me = providerWith("vAuthKey", in.get("vAuthKey"));
        if (me == null) return reply(UNAUTHORISED, "Your session has ended. Please log in again.");
        return after(path.substring(12), me, in, photos);
    }

    private JsonObject before(String call, Map<String, String> in, Map<String, List<String>> photos) {
        switch (call) {
            case "getCategories":
                return with(ok(""), "data", categories);
            case "getServices": {
                JsonArray list = new JsonArray();
                for (JsonElement s : services)
                    if (s(s.getAsJsonObject(), "iCategoryId").equals(in.get("iCategoryId"))) list.add(s);
                return with(ok(""), "data", list);
            }
            case "provider_signup":
                return signup(in, photos);
            case "provider_login": {
                JsonObject p = providerWith("vEmail", in.get("vEmail"));
                if (p == null || !s(p, "vPassword").equals(in.get("vPassword")))
                    return fail("The email or password is not correct.");
                p.addProperty("vAuthKey", UUID.randomUUID().toString());
                for (String f : DEVICE_FIELDS) if (in.containsKey(f)) p.addProperty(f, in.get(f));
                return withUser(ok("Logged in."), p);
            }
            case "forgot_pwd_provider": {
                JsonObject p = providerWith("vEmail", in.get("vEmail"));
                if (p == null) return fail("No account is registered with this email.");
                System.out.println("[mail to " + s(p, "vEmail") + "] Password reset requested for "
                        + s(p, "vFullName") + ". (No mail is sent by this stand-in.)");
                return ok("Password reset instructions were sent to your email.");
            }
            case "getPage": {
                String code = in.getOrDefault("vCode", "");
                if (!pages.has(code)) return fail("Page not found.");
                JsonObject page = new JsonObject();
                page.addProperty("vCode", code);
                page.addProperty("tDescription", pages.get(code).getAsString());
                return with(ok(""), "page", page);
            }
            case "getFaqs":
                return with(ok(""), "data", faqs);
            case "deleteProviderWorkplacePhotos":
                for (JsonElement p : providers) {
                    Iterator<JsonElement> it = p.getAsJsonObject().getAsJsonArray("vWorkplacePhoto").iterator();
                    while (it.hasNext())
                        if (s(it.next().getAsJsonObject(), "workplacephotos_id").equals(in.get("workplacephotos_id"))) {
                            it.remove();
                            return ok("Photo removed.");
                        }
                }
                return fail("Photo not found.");
            default:
                return null;
        }
    }

    private JsonObject signup(Map<String, String> in, Map<String, List<String>> photos) {
        for (String f : new String[]{"vFullName", "vEmail", "vPassword", "vPhone"})
            if (in.getOrDefault(f, "").trim().isEmpty()) return fail("Please fill in " + f + ".");
        if (providerWith("vEmail", in.get("vEmail")) != null) return fail("This email is already registered.");
        JsonObject p = new JsonObject();
        p.addProperty("iProviderId", id());
        p.addProperty("vPassword", in.get("vPassword"));
        p.add("vWorkplacePhoto", new JsonArray());
        p.addProperty("vImage", "");
        setProfile(p, in, photos);
        if (photos.containsKey(ID_PROOF)) p.addProperty(ID_PROOF, photos.get(ID_PROOF).get(0));
        for (String f : new String[]{"vLatitude", "vLongitude"}) p.addProperty(f, in.getOrDefault(f, ""));
        p.addProperty("eIsMobileVarify", "No");
        p.addProperty("vProviderCredits", "0");
        p.addProperty("ePushNotification", "1");
        p.addProperty("isBankDetailSave", "N");
        p.addProperty("eStatus", "Active");
        p.addProperty("dAddedDate", now());
        p.addProperty("vAuthKey", UUID.randomUUID().toString());
        providers.add(p);
        sendCode(p);
        return withUser(ok("Your account was created. A verification code was sent to your phone."), p);
    }

    private JsonObject after(String call, JsonObject me, Map<String, String> in, Map<String, List<String>> photos) {
        String pid = s(me, "iProviderId");
        switch (call) {
            case "autoLogin":
                for (String f : DEVICE_FIELDS) if (in.containsKey(f)) me.addProperty(f, in.get(f));
                return withUser(ok(""), me);
            case "resendOtp":
                sendCode(me);
                return ok("A new verification code was sent to your phone.");
            case "varifyOtpProvider":
                if (!me.has("code") || !s(me, "code").equals(in.getOrDefault("vMobileVarifyNumber", "").trim()))
                    return fail("The verification code is not correct.");
                me.remove("code");
                me.addProperty("eIsMobileVarify", "Yes");
                return withUser(ok("Your mobile number is verified."), me);
            case "logout":
                me.remove("vAuthKey");
                return ok("Logged out.");
            case "updateProfile":
                if (in.containsKey("vFullName")) {
                    JsonObject other = providerWith("vEmail", in.get("vEmail"));
                    if (other != null && other != me) return fail("This email is already registered.");
                    if (in.get("vFullName").trim().isEmpty() || in.getOrDefault("vEmail", "").trim().isEmpty())
                        return fail("Name and email are required.");
                }
                setProfile(me, in, photos);
                return withUser(ok("Your profile was updated."), me);
            case "updateLocation":
                for (String f : new String[]{"vLatitude", "vLongitude"})
                    if (in.containsKey(f)) me.addProperty(f, in.get(f));
                return ok("Location updated.");
            case "sendContact":
                if (in.getOrDefault("tComment", "").trim().isEmpty()) return fail("Please write a message.");
                System.out.println("[contact from " + in.get("vEmail") + "] " + in.get("tComment"));
                return ok("Thank you, your message was sent.");
            case "getProviderNotifications": {
                JsonArray list = new JsonArray();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    JsonObject n = notifications.get(i).getAsJsonObject();
                    if (s(n, "iProviderId").equals(pid)) list.add(n);
                }
                return with(ok(""), "notifications", list);
            }
            case "clearNotification": {
                Iterator<JsonElement> it = notifications.iterator();
                while (it.hasNext()) if (s(it.next().getAsJsonObject(), "iProviderId").equals(pid)) it.remove();
                return ok("Notifications cleared.");
            }
            case "changProviderPushNotificationStatus": {
                String v = in.getOrDefault("ePushNotification", "");
                if (!v.equals("1") && !v.equals("0")) return fail("Unknown setting.");
                me.addProperty("ePushNotification", v);
                return ok(v.equals("1") ? "Push notifications on." : "Push notifications off.");
            }
            case "getMyBookingRequests":
            case "getMyUpcomingProjects":
            case "getMyOngoingProjects":
            case "getMyCompletedProjects": {
                JsonArray list = new JsonArray();
                String today = now().substring(0, 10);
                for (JsonElement e : bookings) {
                    JsonObject b = e.getAsJsonObject();
                    String status = s(b, "eBookingStatus"), day = s(b, "dBookingDate").substring(0, 10);
                    boolean mine = s(b, "iProviderId").equals(pid), booked = mine && status.equals(BOOKED);
                    boolean take = call.equals("getMyBookingRequests") ? isOpenTo(b, me)
                            : call.equals("getMyUpcomingProjects") ? booked && day.compareTo(today) > 0
                            : call.equals("getMyOngoingProjects") ? booked && day.compareTo(today) <= 0
                            : mine && (status.equals(COMPLETED) || status.equals(CANCELLED));
                    if (take) list.add(listItem(b, pid));
                }
                return with(with(ok(""), "bookings", list), "provider_credits",
                        new JsonPrimitive(s(me, "vProviderCredits")));
            }
            case "getProjectDetails": {
                JsonObject b = booking(in.get("booking_id"));
                if (b == null || !(isOpenTo(b, me) || s(b, "iProviderId").equals(pid)))
                    return fail("Booking not found.");
                return with(ok(""), "booking", detail(b, me));
            }
            case "sendBookingInterest":
                return interest(me, booking(in.get("booking_id")), in);
            case "getMessagesList": {
                List<JsonObject> threads = new ArrayList<>();
                for (JsonElement e : bookings) {
                    JsonObject b = e.getAsJsonObject(), last = null;
                    for (JsonElement m : b.getAsJsonArray("messages"))
                        if (s(m.getAsJsonObject(), "iProviderId").equals(pid)) last = m.getAsJsonObject();
                    if (last == null) continue;
                    JsonObject t = message(last, b, me), c = customer(b);
                    t.addProperty("iBookingId", s(b, "iBookingId"));
                    t.addProperty("iUserId", s(b, "iUserId"));
                    t.addProperty("iProviderId", pid);
                    t.addProperty("dUpdatedDate", s(last, "dAddedDate"));
                    t.addProperty("vFullName", s(c, "vFullName"));
                    t.addProperty("vImage", s(c, "vImage"));
                    threads.add(t);
                }
                threads.sort((a, b) -> s(b, "dAddedDate").compareTo(s(a, "dAddedDate")));
                JsonArray list = new JsonArray();
                threads.forEach(list::add);
                return with(ok(""), "messages", list);
            }
            case "getMessages": {
                JsonObject b = booking(in.get("iBookingId"));
                if (!canChat(b, pid)) return fail("No conversation for this booking.");
                JsonArray list = new JsonArray();
                for (JsonElement m : b.getAsJsonArray("messages"))
                    if (s(m.getAsJsonObject(), "iProviderId").equals(pid)) list.add(message(m.getAsJsonObject(), b, me));
                return with(ok(""), "messages", list);
            }
            case "sendChatMessage": {
                JsonObject b = booking(in.get("iBookingId"));
                String text = in.getOrDefault("tMessage", "").trim();
                if (!canChat(b, pid)) return fail("You can write only about bookings you sent interest in.");
                if (text.isEmpty()) return fail("Please write a message.");
                JsonObject m = new JsonObject();
                m.addProperty("iMessageId", id());
                m.addProperty("iProviderId", pid);
                m.addProperty("from", "provider");
                m.addProperty("tMessage", text);
                m.addProperty("dAddedDate", now());
                b.getAsJsonArray("messages").add(m);
                return with(ok("Message sent."), "data", message(m, b, me));
            }
            case "addBankDetails":
                for (String f : new String[]{"bank_name", "bank_code", "account_no"}) {
                    if (in.getOrDefault(f, "").trim().isEmpty()) return fail("Please fill in all bank details.");
                    me.addProperty(f, in.get(f).trim());
                }
                me.addProperty("isBankDetailSave", "Y");
                return withUser(ok("Bank details saved."), me);
            case "getCreditPointsPackages":
                return with(ok(""), "data", packages);
            case "purchaseCreditPoints": {
                JsonObject pack = find(packages, "iCPPackageId", in.get("iCPPackageId"));
                if (pack == null) return fail("Unknown credit package.");
                if (!paymentVerified(in.get("vPaymentTransactionId"))) return fail("The payment could not be verified.");
                me.addProperty("vProviderCredits", String.valueOf(
                        num(s(me, "vProviderCredits")) + num(s(pack, "iCPPackagePoints"))));
                return ok("Credits added.");
            }
            // The reply has the shape of a Flutterwave transaction check, but its outer status is
            // always "error", chargecode is empty and amount is 0. Flutterwave answers "success"
            // with chargecode "00" for a paid transaction, so here no transaction reads as paid.
            case "paymentStatusVerify": {
                JsonObject tx = new JsonObject();
                tx.addProperty("txref", in.get("txRef"));
                tx.addProperty("status", paymentVerified(in.get("txRef")) ? "successful" : "failed");
                tx.addProperty("chargecode", "");
                tx.addProperty("currency", in.get("currency"));
                tx.addProperty("amount", 0);
                JsonObject data = new JsonObject();
                data.addProperty("status", "error");
                data.addProperty("message", "No payment was made.");
                data.add("data", tx);
                return with(ok("No payment was made."), "data", data);
            }
            case "completeMyBooking": {
                JsonObject b = booking(in.get("booking_id"));
                if (b == null || !s(b, "iProviderId").equals(pid) || !s(b, "eBookingStatus").equals(BOOKED))
                    return fail("This booking cannot be completed.");
                if (!s(b, "vURNCode").equals(in.get("URNCode"))) return fail("The URN code does not match.");
                b.addProperty("eBookingStatus", COMPLETED);
                b.addProperty("dUpdatedDate", now());
                return ok("The booking is completed.");
            }
            case "addCashCollect": {
                JsonObject b = booking(in.get("iBookingId"));
                if (b == null || !s(b, "iProviderId").equals(pid) || !s(b, "eBookingStatus").equals(BOOKED)
                        || !s(b, "payment_type").equals("cash"))
                    return fail("This booking is not paid in cash.");
                b.addProperty("isCashCollect", "Y");
                b.addProperty("dUpdatedDate", now());
                return ok("Cash collection recorded.");
            }
            default:
                return null;
        }
    }

    /** "A": sends interest, paying the request's credits; "R": drops the request from the list. */
    private JsonObject interest(JsonObject me, JsonObject b, Map<String, String> in) {
        String pid = s(me, "iProviderId"), status = in.getOrDefault("status", "");
        if (b == null || !isOpenTo(b, me)) return fail("This request is no longer open.");
        if (status.equals("R")) {
            b.getAsJsonArray("rejectedBy").add(pid);
            return ok("The request was rejected.");
        }
        if (!status.equals("A")) return fail("Unknown status.");
        if (interestOf(b, pid) != null) return fail("You already sent your interest.");
        if (in.getOrDefault("iInterestPrice", "").trim().isEmpty()) return fail("Please enter your price.");
        int credits = num(s(me, "vProviderCredits")), cost = num(s(b, "iServiceCredit"));
        if (credits < cost) return fail("You do not have enough credits.");
        me.addProperty("vProviderCredits", String.valueOf(credits - cost));
        JsonObject i = new JsonObject();
        i.addProperty("iProviderId", pid);
        i.addProperty("iInterestPrice", in.get("iInterestPrice").trim());
        i.addProperty("tInterestNote", in.getOrDefault("interest_quote_note", ""));
        i.addProperty("dAddedDate", now());
        b.getAsJsonArray("interests").add(completeInterest(b, i));
        return ok("Your interest was sent to the customer.");
    }

    private JsonObject completeInterest(JsonObject b, JsonObject i) {
        i.addProperty("iInterestId", id());
        i.addProperty("iBookingId", s(b, "iBookingId"));
        i.addProperty("iInterestCredit", s(b, "iServiceCredit"));
        i.addProperty("iInterestPriceRange", s(b, "priceRange"));
        i.addProperty("ePriceType", "Fixed");
        i.addProperty("dUpdatedDate", s(i, "dAddedDate"));
        return i;
    }

    /** Copies the profile fields of a form and its photos onto a provider. */
    private void setProfile(JsonObject p, Map<String, String> in, Map<String, List<String>> photos) {
        for (String f : PROFILE_FIELDS) if (in.containsKey(f)) p.addProperty(f, in.get(f).trim());
        if (in.containsKey("vAddress")) p.addProperty("vLocation", in.get("vAddress").trim());
        if (in.containsKey("iServicesId")) p.addProperty("vServiceIds", in.get("iServicesId"));
        if (photos.containsKey(PHOTO)) p.addProperty(PHOTO, photos.get(PHOTO).get(0));
        for (String url : photos.getOrDefault(WORKPLACE, new ArrayList<>())) {
            JsonObject w = new JsonObject();
            w.addProperty("workplacephotos_id", id());
            w.addProperty("workplace_image", url);
            p.getAsJsonArray("vWorkplacePhoto").add(w);
        }
    }

    /** The mobile verification code goes to the console: no text message service here. */
    private void sendCode(JsonObject p) {
        String code = String.format("%04d", random.nextInt(10000));
        p.addProperty("code", code);
        System.out.println("[sms to " + s(p, "vPhone") + "] Verification code for " + s(p, "vEmail") + ": " + code);
    }

    /**
     * The payment gateway's check of a card payment. The gateway is not part of this stand-in, so
     * no payment is ever confirmed: every transaction counts as unpaid.
     */
    private boolean paymentVerified(String txRef) {
        return false;
    }

    /** Pending, for one of the provider's services, and not rejected by the provider. */
    private boolean isOpenTo(JsonObject b, JsonObject p) {
        return s(b, "eBookingStatus").equals(PENDING)
                && Arrays.asList(s(p, "vServiceIds").split(",")).contains(s(b, "iServiceId"))
                && !b.getAsJsonArray("rejectedBy").contains(p.get("iProviderId"));
    }

    private boolean canChat(JsonObject b, String pid) {
        return b != null && (s(b, "iProviderId").equals(pid) || interestOf(b, pid) != null);
    }

    private JsonObject listItem(JsonObject b, String pid) {
        JsonObject r = new JsonObject(), i = interestOf(b, pid);
        boolean shared = i != null || s(b, "iProviderId").equals(pid);
        r.addProperty("iBookingId", s(b, "iBookingId"));
        r.addProperty("bShareContactDetails", shared ? "Y" : "N");
        r.addProperty("vFullName", s(customer(b), "vFullName"));
        r.addProperty("vServiceName", s(find(services, "iServiceId", s(b, "iServiceId")), "vName"));
        for (String f : new String[]{"iServiceCredit", "dBookingDate", "eBookingStatus", "priceRange"})
            r.addProperty(f, s(b, f));
        r.addProperty("iInterestPrice", i != null ? s(i, "iInterestPrice") : s(b, "vAmount"));
        r.addProperty("tInterestNote", i != null ? s(i, "tInterestNote") : "");
        if (i != null) r.addProperty("status", "A");
        return r;
    }

    private JsonObject detail(JsonObject b, JsonObject me) {
        String pid = s(me, "iProviderId");
        JsonObject d = new JsonObject(), c = customer(b), i = interestOf(b, pid);
        JsonObject service = find(services, "iServiceId", s(b, "iServiceId"));
        boolean hired = s(b, "iProviderId").equals(pid), shared = hired || i != null;
        for (String f : new String[]{"iBookingId", "iUserId", "iServiceId", "dBookingDate", "vPreferableTimeslot",
                "tAddress", "eBookingStatus", "priceRange", "iServiceCredit", "vAmount", "payment_type",
                "dAddedDate", "dUpdatedDate"})
            d.addProperty(f, s(b, f));
        d.addProperty("vServiceName", s(service, "vName"));
        d.addProperty("Service_image", s(service, "vImage"));
        d.addProperty("request_service_cetegory",
                s(find(categories, "iCategoryId", s(service, "iCategoryId")), "vName"));
        d.addProperty("Request_from", s(c, "vFullName"));
        d.addProperty("Request_from_id", s(c, "iUserId"));
        d.addProperty("Request_from_phone", shared ? s(c, "vPhone") : "");
        d.addProperty("Request_from_email", shared ? s(c, "vEmail") : "");
        d.addProperty("bShareContactDetails", shared ? "Y" : "N");
        d.add("question_ans", b.get("questions"));
        if (i != null) d.add("interested_data", i);
        d.addProperty("vProviderCredits", s(me, "vProviderCredits"));
        d.addProperty("isCashCollect", s(b, "isCashCollect").isEmpty() ? "N" : s(b, "isCashCollect"));
        if (hired) {
            d.addProperty("vURNCode", s(b, "vURNCode"));
            if (b.has("review")) {
                JsonObject r = b.getAsJsonObject("review").deepCopy();
                for (String f : new String[]{"iBookingId", "iUserId", "iServiceId", "iProviderId"})
                    r.addProperty(f, s(b, f));
                r.addProperty("vUserName", s(c, "vFullName"));
                r.addProperty("vUserImage", s(c, "vImage"));
                d.add("user_review", r);
            }
        }
        return d;
    }

    private JsonObject message(JsonObject m, JsonObject b, JsonObject me) {
        boolean mine = s(m, "from").equals("provider");
        JsonObject who = mine ? me : customer(b), r = new JsonObject();
        for (String f : new String[]{"iMessageId", "tMessage", "dAddedDate"}) r.addProperty(f, s(m, f));
        r.addProperty("eMessageMode", "Text");
        r.addProperty("eMessageStatus", mine ? "Sent" : "Delivered");
        r.addProperty("vFullName", s(who, "vFullName"));
        r.addProperty("vImage", s(who, "vImage"));
        return r;
    }

    private JsonObject interestOf(JsonObject b, String pid) {
        return find(b.getAsJsonArray("interests"), "iProviderId", pid);
    }

    private JsonObject booking(String id) {
        return find(bookings, "iBookingId", id);
    }

    private JsonObject customer(JsonObject b) {
        return find(customers, "iUserId", s(b, "iUserId"));
    }

    /** By auth key, or by email ignoring case. */
    private JsonObject providerWith(String field, String value) {
        if (value == null || value.trim().isEmpty()) return null;
        for (JsonElement e : providers)
            if (s(e.getAsJsonObject(), field).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list)
            if (value != null && s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** A field as text, "" when absent; a missing object reads as empty. */
    private static String s(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String id() {
        return String.valueOf(++nextId);
    }

    static JsonObject reply(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(String message) {
        return reply(SUCCESS, message);
    }

    private static JsonObject fail(String message) {
        return reply(FAILURE, message);
    }

    private static JsonObject with(JsonObject reply, String name, JsonElement value) {
        reply.add(name, value);
        return reply;
    }

    /** The provider as the app reads it: without the password and the pending code. */
    private static JsonObject withUser(JsonObject reply, JsonObject p) {
        JsonObject user = p.deepCopy();
        user.remove("vPassword");
        user.remove("code");
        return with(reply, "user", user);
    }

    static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** Seed dates may be written relative to today, e.g. "+2 10:00:00" or "-1 09:30:00" (UTC). */
    private static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(Backend::resolveDates);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            if (v.isJsonPrimitive() && m.getKey().startsWith("d") && v.getAsString().matches("[+-]\\d+ .*")) {
                String[] parts = v.getAsString().split(" ", 2);
                Date day = new Date(System.currentTimeMillis() + Long.parseLong(parts[0].replace("+", "")) * 86400000L);
                m.setValue(new JsonPrimitive(format(day).substring(0, 11) + parts[1]));
            } else resolveDates(v);
        }
    }
}
