/*
 * Holds a provider account profile decoded from JSON, with each field bound to its key by Gson's
 * @SerializedName, and lets the profile move between Android components as a Parcelable. Every
 * property is nullable, and all of them are strings except the two item lists, so flags, ids and
 * coordinates stay as text. writeToParcel and the parcel constructor handle the same fields in the
 * same order, and CREATOR.createFromParcel calls that constructor. A new field needs its JSON key,
 * a write and a read, with the read at the matching position in the sequence.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable
import com.dramemex.provider.utilities.AppConstants
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor gives Gson and the parcel constructor an instance whose fields all
 * start as null, so a key missing from the JSON leaves its property null.
 */
class User() : Parcelable {
    /**
     * The list is parceled with writeTypedList and createTypedArrayList, so VWorkplacePhotoItem's
     * companion must serve as its Parcelable.Creator.
     */
    @SerializedName("vWorkplacePhoto")
    var vWorkplacePhoto: List<VWorkplacePhotoItem>? = null

    @SerializedName("vAddress")
    var vAddress: String? = null

    @SerializedName("eIsEmailVarify")
    var eIsEmailVarify: String? = null

    @SerializedName("vDeviceType")
    var vDeviceType: String? = null

    @SerializedName("vFacebookPage")
    var vFacebookPage: String? = null

    @SerializedName("vAddress1")
    var vAddress1: String? = null

    /**
     * Coordinates are kept as raw strings, so any caller that needs numbers has to parse them and
     * handle null or malformed text.
     */
    @SerializedName("vLatitude")
    var vLatitude: String? = null

    @SerializedName("vAddress3")
    var vAddress3: String? = null

    @SerializedName("vBusinessName")
    var vBusinessName: String? = null

    @SerializedName("vAddress2")
    var vAddress2: String? = null

    @SerializedName("vImage")
    var vImage: String? = null

    @SerializedName("vPreviewProject")
    var vPreviewProject: String? = null

    @SerializedName("fAppVersion")
    var fAppVersion: String? = null

    @SerializedName("iStateId")
    var iStateId: String? = null

    @SerializedName("vEmail")
    var vEmail: String? = null

    @SerializedName("vProviderCredits")
    var vProviderCredits: String? = null

    @SerializedName("eRightsToWorkInUK")
    var eRightsToWorkInUK: String? = null

    @SerializedName("vIdProof")
    var vIdProof: String? = null

    @SerializedName("vLongitude")
    var vLongitude: String? = null

    @SerializedName("ePushNotification")
    var ePushNotification: String? = null

    @SerializedName("eIsApproved")
    var eIsApproved: String? = null

    /**
     * The JSON key is snake_case while the property is camelCase, so a property can be renamed
     * freely but the annotation value has to keep matching the server key.
     */
    @SerializedName("max_payble")
    var maxPayble: String? = null

    @SerializedName("vServiceIds")
    var vServiceIds: String? = null

    @SerializedName("vWebsite")
    var vWebsite: String? = null

    @SerializedName("tCompIntro")
    var tCompIntro: String? = null

    @SerializedName("vAuthKey")
    var vAuthKey: String? = null

    @SerializedName("iStripeId")
    var iStripeId: String? = null

    @SerializedName("iAbA_Id")
    var iAbAId: String? = null

    @SerializedName("eStatus")
    var eStatus: String? = null

    @SerializedName("vProfExpInMonths")
    var vProfExpInMonths: String? = null

    @SerializedName("eIsMobileVarify")
    var eIsMobileVarify: String? = null

    @SerializedName("vDeviceToken")
    var vDeviceToken: String? = null

    @SerializedName("eAcceptPaymentBy")
    var eAcceptPaymentBy: String? = null

    @SerializedName("iCountryId")
    var iCountryId: String? = null

    @SerializedName("eIsProfileCompleted")
    var eIsProfileCompleted: String? = null

    @SerializedName("iCategoryId")
    var iCategoryId: String? = null

    @SerializedName("vProfExpInYears")
    var vProfExpInYears: String? = null

    @SerializedName("vSP_State")
    var vSPState: String? = null

    @SerializedName("vFullName")
    var vFullName: String? = null

    @SerializedName("vCertificate")
    var vCertificate: List<VCertificateItem>? = null

    @SerializedName("iProviderId")
    var iProviderId: String? = null

    @SerializedName("vPhone")
    var vPhone: String? = null

    @SerializedName("iCityId")
    var iCityId: String? = null

    @SerializedName("vPostalCode")
    var vPostalCode: String? = null

    @SerializedName("min_payble")
    var minPayble: String? = null

    @SerializedName("vDeviceUniqueId")
    var vDeviceUniqueId: String? = null

    @SerializedName("vSelfie")
    var vSelfie: String? = null

    @SerializedName("eIsCertifiedProvider")
    var eIsCertifiedProvider: String? = null

    @SerializedName("vLocation")
    var vLocation: String? = null

    @SerializedName("vSP_Cities")
    var vSPCities: String? = null

    /**
     * These bank keys are also snake_case, unlike most keys here, so each annotation is what links
     * the JSON name to its property.
     */
    @SerializedName("bank_name")
    var bankName: String? = null

    @SerializedName("bank_code")
    var bankCode: String? = null

    @SerializedName("account_no")
    var accountNo: String? = null

    @SerializedName("isBankDetailSave")
    var isBankDetailSave: String? = null

    /**
     * Values are read back in exactly the order writeToParcel writes them; a parcel has no field
     * names, so one swapped or missing read shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        // If writeTypedList was given a null list, this returns null, so a null list survives the
        // round trip; otherwise it builds a new ArrayList with the Creator.
        vWorkplacePhoto = parcel.createTypedArrayList(VWorkplacePhotoItem)
        // readString returns null for a null written by writeString, so null strings also keep
        // their value across the parcel.
        vAddress = parcel.readString()
        eIsEmailVarify = parcel.readString()
        vDeviceType = parcel.readString()
        vFacebookPage = parcel.readString()
        vAddress1 = parcel.readString()
        vLatitude = parcel.readString()
        vAddress3 = parcel.readString()
        vBusinessName = parcel.readString()
        vAddress2 = parcel.readString()
        vImage = parcel.readString()
        vPreviewProject = parcel.readString()
        fAppVersion = parcel.readString()
        iStateId = parcel.readString()
        vEmail = parcel.readString()
        vProviderCredits = parcel.readString()
        eRightsToWorkInUK = parcel.readString()
        vIdProof = parcel.readString()
        vLongitude = parcel.readString()
        ePushNotification = parcel.readString()
        eIsApproved = parcel.readString()
        maxPayble = parcel.readString()
        vServiceIds = parcel.readString()
        vWebsite = parcel.readString()
        tCompIntro = parcel.readString()
        vAuthKey = parcel.readString()
        iStripeId = parcel.readString()
        iAbAId = parcel.readString()
        eStatus = parcel.readString()
        vProfExpInMonths = parcel.readString()
        eIsMobileVarify = parcel.readString()
        vDeviceToken = parcel.readString()
        eAcceptPaymentBy = parcel.readString()
        iCountryId = parcel.readString()
        eIsProfileCompleted = parcel.readString()
        iCategoryId = parcel.readString()
        vProfExpInYears = parcel.readString()
        vSPState = parcel.readString()
        vFullName = parcel.readString()
        // The second list is the 40th value both here and in writeToParcel, which places it
        // between vFullName and iProviderId.
        vCertificate = parcel.createTypedArrayList(VCertificateItem)
        iProviderId = parcel.readString()
        vPhone = parcel.readString()
        iCityId = parcel.readString()
        vPostalCode = parcel.readString()
        minPayble = parcel.readString()
        vDeviceUniqueId = parcel.readString()
        vSelfie = parcel.readString()
        eIsCertifiedProvider = parcel.readString()
        vLocation = parcel.readString()
        vSPCities = parcel.readString()
        bankName = parcel.readString()
        bankCode = parcel.readString()
        accountNo = parcel.readString()
        isBankDetailSave = parcel.readString()
    }

    fun isMobileVerify() : Boolean{
        // A null flag gives false. The match is case-sensitive, so only the exact string YES
        // ("Yes") counts as verified.
        return eIsMobileVarify.equals(AppConstants.YES)
    }
    /**
     * Unlike the property's own setter, this takes only a non-null String, so it cannot clear the
     * flag back to null.
     */
    fun setePushNotification(ePush : String){
        ePushNotification = ePush
    }

    /**
     * The flags argument is ignored, and every field is written whether or not it is set, so the
     * reader never has to guess which fields are present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeTypedList writes the element count and then each item through the item's own
        // writeToParcel, or a null marker if the list is null.
        parcel.writeTypedList(vWorkplacePhoto)
        parcel.writeString(vAddress)
        parcel.writeString(eIsEmailVarify)
        parcel.writeString(vDeviceType)
        parcel.writeString(vFacebookPage)
        parcel.writeString(vAddress1)
        parcel.writeString(vLatitude)
        parcel.writeString(vAddress3)
        parcel.writeString(vBusinessName)
        parcel.writeString(vAddress2)
        parcel.writeString(vImage)
        parcel.writeString(vPreviewProject)
        parcel.writeString(fAppVersion)
        parcel.writeString(iStateId)
        parcel.writeString(vEmail)
        parcel.writeString(vProviderCredits)
        parcel.writeString(eRightsToWorkInUK)
        parcel.writeString(vIdProof)
        parcel.writeString(vLongitude)
        parcel.writeString(ePushNotification)
        parcel.writeString(eIsApproved)
        parcel.writeString(maxPayble)
        parcel.writeString(vServiceIds)
        parcel.writeString(vWebsite)
        parcel.writeString(tCompIntro)
        parcel.writeString(vAuthKey)
        parcel.writeString(iStripeId)
        parcel.writeString(iAbAId)
        parcel.writeString(eStatus)
        parcel.writeString(vProfExpInMonths)
        parcel.writeString(eIsMobileVarify)
        parcel.writeString(vDeviceToken)
        parcel.writeString(eAcceptPaymentBy)
        parcel.writeString(iCountryId)
        parcel.writeString(eIsProfileCompleted)
        parcel.writeString(iCategoryId)
        parcel.writeString(vProfExpInYears)
        parcel.writeString(vSPState)
        parcel.writeString(vFullName)
        // This has to stay at the same position as the createTypedArrayList call in the
        // constructor, or all later strings will be read out of place.
        parcel.writeTypedList(vCertificate)
        parcel.writeString(iProviderId)
        parcel.writeString(vPhone)
        parcel.writeString(iCityId)
        parcel.writeString(vPostalCode)
        parcel.writeString(minPayble)
        parcel.writeString(vDeviceUniqueId)
        parcel.writeString(vSelfie)
        parcel.writeString(eIsCertifiedProvider)
        parcel.writeString(vLocation)
        parcel.writeString(vSPCities)
        parcel.writeString(bankName)
        parcel.writeString(bankCode)
        parcel.writeString(accountNo)
        parcel.writeString(isBankDetailSave)
    }

    /**
     * Returning 0 declares that no file descriptors are among the parceled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it rebuilds a User from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null, and the framework fills the
         * slots afterward.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
