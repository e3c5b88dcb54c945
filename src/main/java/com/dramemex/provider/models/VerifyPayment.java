/*
 * Holds the result of a payment verification call as plain data objects that Android can pass
 * between components through a Parcel. VerifyPayment wraps a status, a message and one
 * PaymentResponse; PaymentResponse carries the transaction fields plus one CardBean and a list of
 * MetaBean entries, and CardBean in turn holds a list of CardTokensBean. Each class writes its
 * fields in writeToParcel and reads them back in its Parcel constructor, reached through its
 * static CREATOR. Both methods must walk the same fields in the same order with matching types,
 * because a Parcel is read strictly in sequence with no field names. Fields declared as Object are
 * neither written nor read, so they come back null after a round trip.
 */
package com.dramemex.provider.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level response wrapper. Its only constructor takes a Parcel, so outside code gets instances
 * from CREATOR or from subclasses, never through a no-argument constructor.
 */
public class VerifyPayment implements Parcelable {

    private String status;
    private String message;
    /**
     * Nested payload. It is parcelled as a whole object after the two strings, so it may be null
     * and still round-trip as null.
     */
    private PaymentResponse data;

    /**
     * Reads status, message and data in exactly the order writeToParcel writes them. Swapping two
     * readString calls would not fail; it would silently put the message into status and the
     * status into message.
     */
    protected VerifyPayment(Parcel in) {
        status = in.readString();
        message = in.readString();
        // The class loader of PaymentResponse is passed so the nested class named in the parcel
        // can be resolved when unmarshalling. A null written by writeParcelable reads back as null
        // here.
        data = in.readParcelable(PaymentResponse.class.getClassLoader());
    }

    /**
     * Android locates this public static field named CREATOR by reflection when it rebuilds a
     * VerifyPayment from a Parcel, so the field's name and its static modifier must stay as they
     * are.
     */
    public static final Creator<VerifyPayment> CREATOR = new Creator<VerifyPayment>() {
        @Override
        public VerifyPayment createFromParcel(Parcel in) {
            return new VerifyPayment(in);
        }

        @Override
        public VerifyPayment[] newArray(int size) {
            // Only allocates an empty array of the requested size for the framework. Every slot
            // starts as null.
            return new VerifyPayment[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored object itself rather than a copy, so changes made through the returned
     * PaymentResponse show up in this wrapper.
     */
    public PaymentResponse getData() {
        return data;
    }

    public void setData(PaymentResponse data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        // Zero means none of these objects hold file descriptors, so no special Parcel flags are
        // needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is status, message, data. The Parcel constructor above depends on this exact
        // sequence.
        dest.writeString(status);
        dest.writeString(message);
        // Forwards the caller's flags so the nested PaymentResponse is written under the same
        // write context as its parent.
        dest.writeParcelable(data, flags);
    }

    /**
     * The transaction record inside the wrapper. It has a public no-argument constructor in
     * addition to the Parcel one, so it can also be built empty and filled through its setters.
     */
    public static class PaymentResponse implements Parcelable{

        private int txid;
        private String txref;
        private String flwref;
        private String devicefingerprint;
        private String cycle;
        /**
         * An int amount, while the charged amount below is a String and the fee is a double. Each
         * Parcel read must use the matching type, or every later field shifts.
         */
        private int amount;
        private String currency;
        private String chargedamount;
        private double appfee;
        private int merchantfee;
        private int merchantbearsfee;
        private String chargecode;
        private String chargemessage;
        private String authmodel;
        private String ip;
        private String narration;
        private String status;
        private String vbvcode;
        private String vbvmessage;
        private String authurl;
        private String acctcode;
        /**
         * Object-typed field, like custphone, acctalias, paymentplan and paymentpage. None of
         * these are written to or read from the Parcel, so after a round trip they are null
         * whatever they held before.
         */
        private Object acctmessage;
        private String paymenttype;
        private String paymentid;
        private String fraudstatus;
        private String chargetype;
        private int createdday;
        private String createddayname;
        private int createdweek;
        private int createdmonth;
        private String createdmonthname;
        private int createdquarter;
        private int createdyear;
        /**
         * Parcel has no boolean call in this code, so this flag travels as a single byte. Example:
         * true is written as 1, and reading 1 gives 1 != 0, which is true again.
         */
        private boolean createdyearisleap;
        private int createddayispublicholiday;
        private int createdhour;
        private int createdminute;
        private String createdpmam;
        private String created;
        private int customerid;
        private Object custphone;
        private String custnetworkprovider;
        private String custname;
        private String custemail;
        private String custemailprovider;
        private String custcreated;
        private int accountid;
        private String acctbusinessname;
        private String acctcontactperson;
        private String acctcountry;
        private int acctbearsfeeattransactiontime;
        private int acctparent;
        private String acctvpcmerchant;
        private Object acctalias;
        private int acctisliveapproved;
        private String orderref;
        private Object paymentplan;
        private Object paymentpage;
        private String raveref;
        private double amountsettledforthistransaction;
        /**
         * Single nested parcelable. It may be null, since writeParcelable and readParcelable carry
         * null through.
         */
        private CardBean card;
        /**
         * Written with writeTypedList and read with createTypedArrayList using MetaBean.CREATOR. A
         * null list is carried as a length of -1 and comes back null; an empty list comes back as
         * a new empty list.
         */
        private List<MetaBean> meta;

        /**
         * Reads every parcelled field in the same sequence writeToParcel uses, with the same type
         * at each step: readInt for int fields, readString for strings, readDouble for doubles and
         * readByte for the boolean. Any field added to one method has to be added at the same
         * position in the other.
         */
        protected PaymentResponse(Parcel in) {
            txid = in.readInt();
            txref = in.readString();
            flwref = in.readString();
            devicefingerprint = in.readString();
            cycle = in.readString();
            amount = in.readInt();
            currency = in.readString();
            chargedamount = in.readString();
            // Read as a double to match writeDouble. Reading it with readInt would consume the
            // wrong width and throw off every value after it.
            appfee = in.readDouble();
            merchantfee = in.readInt();
            merchantbearsfee = in.readInt();
            chargecode = in.readString();
            chargemessage = in.readString();
            authmodel = in.readString();
            ip = in.readString();
            narration = in.readString();
            status = in.readString();
            vbvcode = in.readString();
            vbvmessage = in.readString();
            authurl = in.readString();
            acctcode = in.readString();
            // acctmessage sits between acctcode and paymenttype in the field list but is skipped
            // here, so the read moves straight to paymenttype, mirroring the write side.
            paymenttype = in.readString();
            paymentid = in.readString();
            fraudstatus = in.readString();
            chargetype = in.readString();
            createdday = in.readInt();
            createddayname = in.readString();
            createdweek = in.readInt();
            createdmonth = in.readInt();
            createdmonthname = in.readString();
            createdquarter = in.readInt();
            createdyear = in.readInt();
            // Reverses the 1 or 0 byte written for the leap-year flag. Any nonzero byte counts as
            // true.
            createdyearisleap = in.readByte() != 0;
            createddayispublicholiday = in.readInt();
            createdhour = in.readInt();
            createdminute = in.readInt();
            createdpmam = in.readString();
            created = in.readString();
            customerid = in.readInt();
            // custphone is skipped, so reading moves from customerid directly to the network
            // provider string, as on the write side.
            custnetworkprovider = in.readString();
            custname = in.readString();
            custemail = in.readString();
            custemailprovider = in.readString();
            custcreated = in.readString();
            accountid = in.readInt();
            acctbusinessname = in.readString();
            acctcontactperson = in.readString();
            acctcountry = in.readString();
            acctbearsfeeattransactiontime = in.readInt();
            acctparent = in.readInt();
            acctvpcmerchant = in.readString();
            // acctalias is skipped before this int, and paymentplan and paymentpage are skipped
            // before raveref, keeping the read sequence aligned with writeToParcel.
            acctisliveapproved = in.readInt();
            orderref = in.readString();
            raveref = in.readString();
            amountsettledforthistransaction = in.readDouble();
            // Card is read after the settled amount, so its bytes must follow the final double on
            // the write side.
            card = in.readParcelable(CardBean.class.getClassLoader());
            // Rebuilds the meta list element by element through MetaBean.CREATOR. This must be the
            // last read, matching writeTypedList as the last write.
            meta = in.createTypedArrayList(MetaBean.CREATOR);
        }

        /**
         * Framework entry point for rebuilding a PaymentResponse, used here indirectly through
         * readParcelable in VerifyPayment's constructor.
         */
        public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
            @Override
            public PaymentResponse createFromParcel(Parcel in) {
                return new PaymentResponse(in);
            }

            @Override
            public PaymentResponse[] newArray(int size) {
                return new PaymentResponse[size];
            }
        };

        /**
         * The getters and setters below only read or replace a single field. None of them validate
         * or convert their input.
         */
        public int getTxid() {
            return txid;
        }

        public void setTxid(int txid) {
            this.txid = txid;
        }

        public String getTxref() {
            return txref;
        }

        public void setTxref(String txref) {
            this.txref = txref;
        }

        public String getFlwref() {
            return flwref;
        }

        public void setFlwref(String flwref) {
            this.flwref = flwref;
        }

        public String getDevicefingerprint() {
            return devicefingerprint;
        }

        public void setDevicefingerprint(String devicefingerprint) {
            this.devicefingerprint = devicefingerprint;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getChargedamount() {
            return chargedamount;
        }

        public void setChargedamount(String chargedamount) {
            this.chargedamount = chargedamount;
        }

        public double getAppfee() {
            return appfee;
        }

        public void setAppfee(double appfee) {
            this.appfee = appfee;
        }

        public int getMerchantfee() {
            return merchantfee;
        }

        public void setMerchantfee(int merchantfee) {
            this.merchantfee = merchantfee;
        }

        public int getMerchantbearsfee() {
            return merchantbearsfee;
        }

        public void setMerchantbearsfee(int merchantbearsfee) {
            this.merchantbearsfee = merchantbearsfee;
        }

        public String getChargecode() {
            return chargecode;
        }

        public void setChargecode(String chargecode) {
            this.chargecode = chargecode;
        }

        public String getChargemessage() {
            return chargemessage;
        }

        public void setChargemessage(String chargemessage) {
            this.chargemessage = chargemessage;
        }

        public String getAuthmodel() {
            return authmodel;
        }

        public void setAuthmodel(String authmodel) {
            this.authmodel = authmodel;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getNarration() {
            return narration;
        }

        public void setNarration(String narration) {
            this.narration = narration;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVbvcode() {
            return vbvcode;
        }

        public void setVbvcode(String vbvcode) {
            this.vbvcode = vbvcode;
        }

        public String getVbvmessage() {
            return vbvmessage;
        }

        public void setVbvmessage(String vbvmessage) {
            this.vbvmessage = vbvmessage;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }

        public String getAcctcode() {
            return acctcode;
        }

        public void setAcctcode(String acctcode) {
            this.acctcode = acctcode;
        }

        /**
         * A value set here is kept in memory but is not parcelled, so it is lost when the object
         * crosses a Parcel.
         */
        public Object getAcctmessage() {
            return acctmessage;
        }

        public void setAcctmessage(Object acctmessage) {
            this.acctmessage = acctmessage;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public void setPaymenttype(String paymenttype) {
            this.paymenttype = paymenttype;
        }

        public String getPaymentid() {
            return paymentid;
        }

        public void setPaymentid(String paymentid) {
            this.paymentid = paymentid;
        }

        public String getFraudstatus() {
            return fraudstatus;
        }

        public void setFraudstatus(String fraudstatus) {
            this.fraudstatus = fraudstatus;
        }

        public String getChargetype() {
            return chargetype;
        }

        public void setChargetype(String chargetype) {
            this.chargetype = chargetype;
        }

        public int getCreatedday() {
            return createdday;
        }

        public void setCreatedday(int createdday) {
            this.createdday = createdday;
        }

        public String getCreateddayname() {
            return createddayname;
        }

        public void setCreateddayname(String createddayname) {
            this.createddayname = createddayname;
        }

        public int getCreatedweek() {
            return createdweek;
        }

        public void setCreatedweek(int createdweek) {
            this.createdweek = createdweek;
        }

        public int getCreatedmonth() {
            return createdmonth;
        }

        public void setCreatedmonth(int createdmonth) {
            this.createdmonth = createdmonth;
        }

        public String getCreatedmonthname() {
            return createdmonthname;
        }

        public void setCreatedmonthname(String createdmonthname) {
            this.createdmonthname = createdmonthname;
        }

        public int getCreatedquarter() {
            return createdquarter;
        }

        public void setCreatedquarter(int createdquarter) {
            this.createdquarter = createdquarter;
        }

        public int getCreatedyear() {
            return createdyear;
        }

        public void setCreatedyear(int createdyear) {
            this.createdyear = createdyear;
        }

        /**
         * Uses the is prefix because the field is a boolean. The pair still reads and writes
         * createdyearisleap directly.
         */
        public boolean isCreatedyearisleap() {
            return createdyearisleap;
        }

        public void setCreatedyearisleap(boolean createdyearisleap) {
            this.createdyearisleap = createdyearisleap;
        }

        public int getCreateddayispublicholiday() {
            return createddayispublicholiday;
        }

        public void setCreateddayispublicholiday(int createddayispublicholiday) {
            this.createddayispublicholiday = createddayispublicholiday;
        }

        public int getCreatedhour() {
            return createdhour;
        }

        public void setCreatedhour(int createdhour) {
            this.createdhour = createdhour;
        }

        public int getCreatedminute() {
            return createdminute;
        }

        public void setCreatedminute(int createdminute) {
            this.createdminute = createdminute;
        }

        public String getCreatedpmam() {
            return createdpmam;
        }

        public void setCreatedpmam(String createdpmam) {
            this.createdpmam = createdpmam;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getCustomerid() {
            return customerid;
        }

        public void setCustomerid(int customerid) {
            this.customerid = customerid;
        }

        /**
         * Object-typed like acctmessage, so it is not carried through a Parcel either.
         */
        public Object getCustphone() {
            return custphone;
        }

        public void setCustphone(Object custphone) {
            this.custphone = custphone;
        }

        public String getCustnetworkprovider() {
            return custnetworkprovider;
        }

        public void setCustnetworkprovider(String custnetworkprovider) {
            this.custnetworkprovider = custnetworkprovider;
        }

        public String getCustname() {
            return custname;
        }

        public void setCustname(String custname) {
            this.custname = custname;
        }

        public String getCustemail() {
            return custemail;
        }

        public void setCustemail(String custemail) {
            this.custemail = custemail;
        }

        public String getCustemailprovider() {
            return custemailprovider;
        }

        public void setCustemailprovider(String custemailprovider) {
            this.custemailprovider = custemailprovider;
        }

        public String getCustcreated() {
            return custcreated;
        }

        public void setCustcreated(String custcreated) {
            this.custcreated = custcreated;
        }

        public int getAccountid() {
            return accountid;
        }

        public void setAccountid(int accountid) {
            this.accountid = accountid;
        }

        public String getAcctbusinessname() {
            return acctbusinessname;
        }

        public void setAcctbusinessname(String acctbusinessname) {
            this.acctbusinessname = acctbusinessname;
        }

        public String getAcctcontactperson() {
            return acctcontactperson;
        }

        public void setAcctcontactperson(String acctcontactperson) {
            this.acctcontactperson = acctcontactperson;
        }

        public String getAcctcountry() {
            return acctcountry;
        }

        public void setAcctcountry(String acctcountry) {
            this.acctcountry = acctcountry;
        }

        public int getAcctbearsfeeattransactiontime() {
            return acctbearsfeeattransactiontime;
        }

        public void setAcctbearsfeeattransactiontime(int acctbearsfeeattransactiontime) {
            this.acctbearsfeeattransactiontime = acctbearsfeeattransactiontime;
        }

        public int getAcctparent() {
            return acctparent;
        }

        public void setAcctparent(int acctparent) {
            this.acctparent = acctparent;
        }

        public String getAcctvpcmerchant() {
            return acctvpcmerchant;
        }

        public void setAcctvpcmerchant(String acctvpcmerchant) {
            this.acctvpcmerchant = acctvpcmerchant;
        }

        public Object getAcctalias() {
            return acctalias;
        }

        public void setAcctalias(Object acctalias) {
            this.acctalias = acctalias;
        }

        public int getAcctisliveapproved() {
            return acctisliveapproved;
        }

        public void setAcctisliveapproved(int acctisliveapproved) {
            this.acctisliveapproved = acctisliveapproved;
        }

        public String getOrderref() {
            return orderref;
        }

        public void setOrderref(String orderref) {
            this.orderref = orderref;
        }

        public Object getPaymentplan() {
            return paymentplan;
        }

        public void setPaymentplan(Object paymentplan) {
            this.paymentplan = paymentplan;
        }

        public Object getPaymentpage() {
            return paymentpage;
        }

        public void setPaymentpage(Object paymentpage) {
            this.paymentpage = paymentpage;
        }

        public String getRaveref() {
            return raveref;
        }

        public void setRaveref(String raveref) {
            this.raveref = raveref;
        }

        public double getAmountsettledforthistransaction() {
            return amountsettledforthistransaction;
        }

        public void setAmountsettledforthistransaction(double amountsettledforthistransaction) {
            this.amountsettledforthistransaction = amountsettledforthistransaction;
        }

        public CardBean getCard() {
            return card;
        }

        public void setCard(CardBean card) {
            this.card = card;
        }

        /**
         * Returns the held list itself. Adding to it changes what writeToParcel will later write.
         */
        public List<MetaBean> getMeta() {
            return meta;
        }

        /**
         * Stores the given list reference as is. Passing null is allowed and parcels as a null
         * list.
         */
        public void setMeta(List<MetaBean> meta) {
            this.meta = meta;
        }

        /**
         * The only no-argument constructor among these classes. It leaves numeric fields at 0, the
         * boolean at false and every reference at null.
         */
        public  PaymentResponse () {}

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in declaration order, except that the Object-typed fields are omitted. The
         * Parcel constructor reads them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(txid);
            dest.writeString(txref);
            dest.writeString(flwref);
            dest.writeString(devicefingerprint);
            dest.writeString(cycle);
            dest.writeInt(amount);
            dest.writeString(currency);
            dest.writeString(chargedamount);
            dest.writeDouble(appfee);
            dest.writeInt(merchantfee);
            dest.writeInt(merchantbearsfee);
            dest.writeString(chargecode);
            dest.writeString(chargemessage);
            dest.writeString(authmodel);
            dest.writeString(ip);
            dest.writeString(narration);
            dest.writeString(status);
            dest.writeString(vbvcode);
            dest.writeString(vbvmessage);
            dest.writeString(authurl);
            dest.writeString(acctcode);
            dest.writeString(paymenttype);
            dest.writeString(paymentid);
            dest.writeString(fraudstatus);
            dest.writeString(chargetype);
            dest.writeInt(createdday);
            dest.writeString(createddayname);
            dest.writeInt(createdweek);
            dest.writeInt(createdmonth);
            dest.writeString(createdmonthname);
            dest.writeInt(createdquarter);
            dest.writeInt(createdyear);
            // The boolean is stored as one byte, 1 for true and 0 for false, and decoded with a
            // nonzero test in the constructor.
            dest.writeByte((byte) (createdyearisleap ? 1 : 0));
            dest.writeInt(createddayispublicholiday);
            dest.writeInt(createdhour);
            dest.writeInt(createdminute);
            dest.writeString(createdpmam);
            dest.writeString(created);
            dest.writeInt(customerid);
            dest.writeString(custnetworkprovider);
            dest.writeString(custname);
            dest.writeString(custemail);
            dest.writeString(custemailprovider);
            dest.writeString(custcreated);
            dest.writeInt(accountid);
            dest.writeString(acctbusinessname);
            dest.writeString(acctcontactperson);
            dest.writeString(acctcountry);
            dest.writeInt(acctbearsfeeattransactiontime);
            dest.writeInt(acctparent);
            dest.writeString(acctvpcmerchant);
            dest.writeInt(acctisliveapproved);
            dest.writeString(orderref);
            dest.writeString(raveref);
            dest.writeDouble(amountsettledforthistransaction);
            // Writes the card's class name and then its contents. A null card is written as null
            // and later read back as null.
            dest.writeParcelable(card, flags);
            // Writes the list size followed by each MetaBean through its own writeToParcel. It
            // must stay last to match the constructor.
            dest.writeTypedList(meta);
        }

        /**
         * Card details nested in the transaction. It holds plain strings plus a typed list of
         * token entries.
         */
        public static class CardBean implements Parcelable{

            private String expirymonth;
            private String expiryyear;
            private String cardBIN;
            private String last4digits;
            private String brand;
            private String type;
            private String life_time_token;
            private List<CardTokensBean> card_tokens;

            /**
             * Reads the seven strings in the order writeToParcel writes them, then the token list.
             */
            protected CardBean(Parcel in) {
                expirymonth = in.readString();
                expiryyear = in.readString();
                cardBIN = in.readString();
                last4digits = in.readString();
                brand = in.readString();
                type = in.readString();
                life_time_token = in.readString();
                // Uses CardTokensBean.CREATOR to rebuild each list entry. A list written as null
                // comes back null.
                card_tokens = in.createTypedArrayList(CardTokensBean.CREATOR);
            }

            public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
                @Override
                public CardBean createFromParcel(Parcel in) {
                    return new CardBean(in);
                }

                @Override
                public CardBean[] newArray(int size) {
                    return new CardBean[size];
                }
            };

            public String getExpirymonth() {
                return expirymonth;
            }

            public void setExpirymonth(String expirymonth) {
                this.expirymonth = expirymonth;
            }

            public String getExpiryyear() {
                return expiryyear;
            }

            public void setExpiryyear(String expiryyear) {
                this.expiryyear = expiryyear;
            }

            public String getCardBIN() {
                return cardBIN;
            }

            public void setCardBIN (String cardBIN) {
                this.cardBIN = cardBIN;
            }

            public String getLast4digits() {
                return last4digits;
            }

            public void setLast4digits(String last4digits) {
                this.last4digits = last4digits;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLife_time_token() {
                return life_time_token;
            }

            public void setLife_time_token(String life_time_token) {
                this.life_time_token = life_time_token;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<CardTokensBean> getCard_tokens() {
                return card_tokens;
            }

            public void setCard_tokens(List<CardTokensBean> card_tokens) {
                this.card_tokens = card_tokens;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order here must match the CardBean constructor exactly: the seven strings
             * first, then the typed list.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(expirymonth);
                dest.writeString(expiryyear);
                dest.writeString(cardBIN);
                dest.writeString(last4digits);
                dest.writeString(brand);
                dest.writeString(type);
                dest.writeString(life_time_token);
                // Each token is written through its own writeToParcel, after the list length.
                dest.writeTypedList(card_tokens);
            }

            /**
             * One token entry within a card. It holds three strings and nothing else.
             */
            public static class CardTokensBean implements Parcelable{

                private String embedtoken;
                private String shortcode;
                private String expiry;

                /**
                 * Reads the three strings back in the same order writeToParcel below writes them.
                 */
                protected CardTokensBean(Parcel in) {
                    embedtoken = in.readString();
                    shortcode = in.readString();
                    expiry = in.readString();
                }

                public static final Creator<CardTokensBean> CREATOR = new Creator<CardTokensBean>() {
                    @Override
                    public CardTokensBean createFromParcel(Parcel in) {
                        return new CardTokensBean(in);
                    }

                    @Override
                    public CardTokensBean[] newArray(int size) {
                        return new CardTokensBean[size];
                    }
                };

                public String getEmbedtoken() {
                    return embedtoken;
                }

                public void setEmbedtoken(String embedtoken) {
                    this.embedtoken = embedtoken;
                }

                public String getShortcode() {
                    return shortcode;
                }

                public void setShortcode(String shortcode) {
                    this.shortcode = shortcode;
                }

                public String getExpiry() {
                    return expiry;
                }

                public void setExpiry(String expiry) {
                    this.expiry = expiry;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Write order is embedtoken, shortcode, expiry. Reordering these without also
                    // changing the constructor would swap the values.
                    dest.writeString(embedtoken);
                    dest.writeString(shortcode);
                    dest.writeString(expiry);
                }
            }
        }

        /**
         * One entry of the meta list. Entries are parcelled as a typed list, so each one is
         * written and read without a class name.
         */
        public static class MetaBean implements Parcelable{

            private int id;
            private String metaname;
            private String metavalue;
            private String createdAt;
            private String updatedAt;
            /**
             * Object-typed and not parcelled, so a MetaBean rebuilt from a Parcel always has null
             * here.
             */
            private Object deletedAt;
            private int getpaidTransactionId;

            /**
             * Reads back every parcelled field except deletedAt, following the order writeToParcel
             * uses.
             */
            protected MetaBean(Parcel in) {
                id = in.readInt();
                metaname = in.readString();
                metavalue = in.readString();
                createdAt = in.readString();
                updatedAt = in.readString();
                // deletedAt is skipped between updatedAt and this int on both the read and the
                // write side.
                getpaidTransactionId = in.readInt();
            }

            public static final Creator<MetaBean> CREATOR = new Creator<MetaBean>() {
                @Override
                public MetaBean createFromParcel(Parcel in) {
                    return new MetaBean(in);
                }

                @Override
                public MetaBean[] newArray(int size) {
                    return new MetaBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMetaname() {
                return metaname;
            }

            public void setMetaname(String metaname) {
                this.metaname = metaname;
            }

            public String getMetavalue() {
                return metavalue;
            }

            public void setMetavalue(String metavalue) {
                this.metavalue = metavalue;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public Object getDeletedAt() {
                return deletedAt;
            }

            public void setDeletedAt(Object deletedAt) {
                this.deletedAt = deletedAt;
            }

            public int getGetpaidTransactionId() {
                return getpaidTransactionId;
            }

            public void setGetpaidTransactionId(int getpaidTransactionId) {
                this.getpaidTransactionId = getpaidTransactionId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the two ints and four strings in the order the Parcel constructor reads them,
             * leaving out deletedAt.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(metaname);
                dest.writeString(metavalue);
                dest.writeString(createdAt);
                dest.writeString(updatedAt);
                // Last field written for an entry. The next entry in the list begins right after
                // it.
                dest.writeInt(getpaidTransactionId);
            }
        }
    }
}
