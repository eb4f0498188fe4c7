/*
 * Holds the app's shared string constants: endpoint URLs built by joining a base API path with a
 * route name, and key names used both for JSON fields and for shared-preference entries. All are
 * static final and set when the class loads, so callers only concatenate or look them up.
 */
package com.selroto.utils;

public class Constant {

    /**
     * Every endpoint below is this prefix plus a route. Changing it moves all API calls together.
     */
    public static final String BaseUrl1 = "https://games-backend.example/admin/api/v1/";
    public static final String ImageBaseUrl1 = "https://games-backend.example/admin/";

    public static final String Register = BaseUrl1 + "register";
    public static final String LogIn = BaseUrl1 + "login";
    public static final String Markets = BaseUrl1 + "markets";
    public static final String GameType = BaseUrl1 + "game-types";
    public static final String Gamerates = BaseUrl1 + "Gamerates";
    public static final String GETDATE = BaseUrl1 + "getDates";
    public static final String AddWallet = BaseUrl1 + "AddWallet";
    public static final String myTransaction = BaseUrl1 + "online-transaction";
    public static final String AddWithdrawl = BaseUrl1 + "AddWithdrawl";
    public static final String WithdrawlHistory = BaseUrl1 + "WithdrawlReport";
    public static final String  GetMobileNumber = BaseUrl1 + "GetMobileNumber";
    public static final String CheckAlredyLogIn = BaseUrl1 + "check-player-id";
    public static final String MarketStatus = BaseUrl1 + "MarketStatus";
    public static final String AddBidRecord = BaseUrl1 + "AddBidRecord";
    public static final String BidHistory = BaseUrl1 + "BidHistory";
    public static final String ApprovedWithdrawlReport = BaseUrl1 + "ApprovedWithdrawlReport";
    public static final String TransactionData = BaseUrl1 + "transaction-data";
    public static final String getUpdatedWalletAmount = BaseUrl1+ "getUpdatedWalletAmount";
    public static final String Otp = BaseUrl1+ "Otp";
    public static final String ResetPassword = BaseUrl1+ "reset-password";
    public static final String ForgetPassword = BaseUrl1+ "ForgetPassword";
    public static final String ForgetUserName = BaseUrl1+ "ForgetUserName";
    public static final String AddAccountDetail = BaseUrl1+ "AddAccountNumber";
    public static final String AddFundHistory = BaseUrl1+ "FundHistory";
    public static final String ApprovedFundHistory = BaseUrl1+ "ApprovedFundHistory";
    public static final String NotificationHistory = BaseUrl1+ "NotificationHistory";
    public static final String WiningHistory = BaseUrl1+ "WiningHistory";
    public static final String RESEND_OTP = BaseUrl1+ "resent-otp";
    public static final String GET_UPI = BaseUrl1+ "get-upi";
    public static final String HowToPlayLink = BaseUrl1+ "HowToPlayLink";
    /**
     * Ends with "?version=", so callers must append a version value before requesting it.
     */
    public static final String StatusManage=BaseUrl1+ "status-manage?version=";

    public static final String SpringCreateBid = BaseUrl1 + "spring-create-bid";
    /**
     * Fetched by RouletteHomeActivity to build its market slot list.
     */
    public static final String SpringTime = BaseUrl1 + "spring-time";
    public static final String SpringTimeDetail = BaseUrl1 + "spring-time-by-id";
    public static final String SpringBidHistory = BaseUrl1 + "spring-bid-history";

    public static final String AuthKey = "AuthKey";
    public static final String user_id = "user_id";

    public static final String isLognin = "isLogin";
    public static final String MarketName = "name";
    /**
     * Used in RouletteHomeActivity as the shared-preference key for the chosen market. It has the
     * same value "id" as SpringMarketId and as the JSON field read for each slot, so saving under
     * either constant writes the same entry.
     */
    public static final String MarketId = "id";
    public static final String SpringMarketId = "id";
    public static final String BidResult = "bid_result";
    /**
     * Same text as the "open_at" and "close_at" JSON fields the slot parser reads.
     */
    public static final String OpenTime = "open_at";
    public static final String CloseTime = "close_at";
    /**
     * Key read in RouletteHomeActivity.onResume to fill the wallet text, defaulting to "" when
     * absent.
     */
    public static final String walletAmount = "wallet_amount";
    public static final String GAMETYPE ="gametype";
    public static final String SelectDate ="selectdate";
    public static final String SelectType ="selecttype";
    public static final String Points ="points";
    public static final String Panna ="panna";
    public static final String UserName ="username";
    public static final String Password ="password";
    public static final String Email ="email";
    public static final String Mobile ="mobile";
    public static final String PlayerID ="PlayerID";
    /**
     * Same value "name" as MarketName, so both name the same stored entry or JSON field.
     */
    public static final String Name ="name";
    public static final String AdminWhatsApp="admin_whatsapp";
    public static final String AdminTeligram="admin_teligram";
    public static final String AdminMobile="admin_mobile";
    public static final String AfterLogOutName="after_logout_name";

    /**
     * Keys for payout account details.
     */
    public static final String accountNo ="account_num";
    public static final String phonePayNo ="phone_pay";
    public static final String googlePayNo ="google_pay";
    public static final String paytmNo ="paytm_no";
    public static final String acHolderName ="ac_holder_name";
    public static final String bankName ="bank_name";
    public static final String ifscCode ="ifsc_code";

    /**
     * Keys for the user's postal details.
     */
    public static final String pinCode ="pin_code";
    public static final String city ="city";
    public static final String address ="address";

}
