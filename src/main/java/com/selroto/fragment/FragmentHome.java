/*
 * Runs the home screen: it shows the wallet amount, a list of markets from the server and
 * help-line links that open WhatsApp or Telegram. Every resume sends four requests: wallet amount,
 * admin contact, market list, and a status check that carries the app version. Each reply comes
 * back through a WebServiceListener callback, which checks that the fragment still has an activity
 * and changes views inside runOnUiThread. The status reply shows or hides the phone row, the list
 * and the static MainActivity wallet and roulette views. A true status also asks again for the
 * amount and the markets.
 */
package com.selroto.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.activity.MainActivity;
import com.selroto.activity.StarAnimationView;
import com.selroto.adapters.MarketsTypeAdapters;
import com.selroto.models.MarketModel;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    private TextView adminMobileNo,tvcontcode,tvWhatsapp,tvCall,tvMSL,tvMobileNo,tvCountryCode;
    private ListView list_Home;
    private ImageView imgStar1, imgStar2, imgStar3, imgStar4,icWhatsApp,icTeligram;
    private SwipeRefreshLayout pullToRefresh;
    private LinearLayout layoutPhoneNo;
    private RelativeLayout demoMarket;
    private StarAnimationView mAnimationView;

    /**
     * Backs the market list, so a tapped position indexes straight into it. It is only cleared and
     * refilled, never reassigned, so every adapter built on it keeps showing the current contents.
     */
    private ArrayList<MarketModel> arrayList = new ArrayList<>();
    /**
     * An empty userID counts as logged out, and getUpdatedAmount then shows the logout popup
     * instead of sending a request. adminNo is what both WhatsApp links dial.
     */
    private String amount, userID,adminNo, adminTeligram;
    /**
     * Static, so it outlives the fragment. The status reply sets it true or false; it starts false
     * until a reply arrives.
     */
    public static boolean isScreenVisiable=false;
    /**
     * Sent as the version query of the status request. If the package lookup fails it keeps its
     * previous value, which is empty on the first call.
     */
    String codeVersion = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run first, because the animation and every listener below dereference the bound
        // views.
        findById(view);
        // Shows the cached amount at once. The refresh below shows and stores the server's amount
        // when its reply arrives.
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        MainActivity.tvWallet.setText(amount);

        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        Log.e("userID__",""+userID);

        // onResume calls this again right after, so a first display sends two amount requests. The
        // reply that arrives last sets the text.
        getUpdatedAmount();

        adminNo = SharedPreferenceUtility.getInstance().get("admin_mobile","");
        adminTeligram = SharedPreferenceUtility.getInstance().get("admin_teligram","");

        // Shows the cached number straight away. A getAdminMobileNo reply later rewrites this
        // text, tvcontcode and adminNo.
        adminMobileNo.setText("Help Line "+adminNo);
        tvcontcode.setText("Let's Start Playing Now,For Further Details contact On +91 "+adminNo);
        // A TextView must be selected for marquee scrolling to run, if the layout sets that
        // ellipsize mode.
        tvcontcode.setSelected(true);

        RunAnimation();
        list_Home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exact, case-sensitive match. A status such as "bid is closed for today" in lower
                // case is not caught here and opens the game screen.
                if(arrayList.get(position).getMarketstatus().equals("Bid is Closed For Today")){
                    MyApplication.aleartPopUp(getActivity(), "Bid is closed for today");
                }
                else {
                    String MarketId = arrayList.get(position).getMarketId();
                    String MarketName = arrayList.get(position).getName();
                    String OpenTime = arrayList.get(position).getOpen_at();
                    String CloseTime = arrayList.get(position).getClose_at();
                    String bidResult = arrayList.get(position).getResult();

                    Log.e("bidResult", bidResult);

                    // The market's fields go to shared preferences for later screens. Only the
                    // name also travels in the fragment's arguments.
                    SharedPreferenceUtility.getInstance().save("bid_result", bidResult);

                    SharedPreferenceUtility.getInstance().save("id", MarketId);
                    SharedPreferenceUtility.getInstance().save("name", MarketName);
                    SharedPreferenceUtility.getInstance().save("open_at", OpenTime);
                    SharedPreferenceUtility.getInstance().save("close_at", CloseTime);

                    Fragment fragment = new FragmentGameType();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", MarketName);
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    // Pressing back pops this transaction. That rebuilds this fragment's view and
                    // runs onResume, so everything reloads.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads by starting MainActivity again rather than calling marketType here. The
                // spinner on this screen is cleared only by a market reply whose status is true.
                Intent refresh = new Intent(getActivity(), MainActivity.class);
                startActivity(refresh);
            }
        });
        adminMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the saved number read in onCreateView, or the latest getAdminMobileNo reply's.
                String url = "https://api.whatsapp.com/send?phone="+adminNo;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        icWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://api.whatsapp.com/send?phone="+adminNo;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        icTeligram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Uses the app link if a Telegram client is installed, otherwise the web link
                try {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent. If the first client is missing, the catch below checks the
                            // second, and if that one is missing too, the outer catch picks the
                            // web link. Below API 23 neither check runs, so the app link is always
                            // used.
                            getContext().getPackageManager().getPackageInfo("org.telegram.messenger", 0);
                        }
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getContext().getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
                        }
                    }
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=${TELEGRAM_PAGE_ID}"));
                }
                catch (PackageManager.NameNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.telegram.me/$TELEGRAM_PAGE_ID"));
                }
                startActivity(intent);
            }
        });
        return view;
    }

    private void findById(View view) {
        list_Home = view.findViewById(R.id.grid_Home);
        adminMobileNo = view.findViewById(R.id.adminMobileNo);
        tvcontcode = view.findViewById(R.id.tvcontcode);
        tvMSL = view.findViewById(R.id.tvMSL);
        imgStar1 = view.findViewById(R.id.imgStar1);
        imgStar2 = view.findViewById(R.id.imgStar2);
        imgStar3 = view.findViewById(R.id.imgStar3);
        imgStar4 = view.findViewById(R.id.imgStar4);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        layoutPhoneNo = view.findViewById(R.id.layoutPhoneNo);
        demoMarket = view.findViewById(R.id.demoMarket);
        icWhatsApp = view.findViewById(R.id.icWhatsApp);
        icTeligram = view.findViewById(R.id.icTeligram);
    }

    /**
     * GETs the market list and shows it. It is called from onResume and again from a true status
     * reply.
     */
    private void marketType() {
        // Cleared before the request, and the shown list is told. A reply fills a list of its own
        // and swaps it in on the UI thread, so the list is rebuilt in server order and two replies
        // out at once (onResume and a true status) don't both append to it.
        arrayList.clear();
        if (list_Home.getAdapter() != null) {
            ((MarketsTypeAdapters) list_Home.getAdapter()).notifyDataSetChanged();
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("responce", "" + response);
                    // getBoolean throws if status is missing or not a boolean, and the catch below
                    // swallows it. With a false status nothing is parsed, so the list stays
                    // cleared and the spinner keeps turning.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        ArrayList<MarketModel> markets = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // A missing key throws and ends the loop; no market of this reply is
                            // shown.
                            String MarketId = jsonObject1.getString("id");
                            String MarketName = jsonObject1.getString("name");
                            String OpenTime = jsonObject1.getString("open_at");
                            String CloseTime = jsonObject1.getString("close_at");
                            String result = jsonObject1.getString("result");
                            String marketstatus = jsonObject1.getString("marketstatus");

                            MarketModel marketModel = new MarketModel();
                            marketModel.setMarketId(MarketId);
                            marketModel.setName(MarketName);
                            marketModel.setOpen_at(OpenTime);
                            marketModel.setClose_at(CloseTime);
                            marketModel.setResult(result);
                            marketModel.setMarketstatus(marketstatus);
                            markets.add(marketModel);
                        }
                        // A null activity means the fragment has been detached, and the parsed
                        // markets are dropped.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    arrayList.clear();
                                    arrayList.addAll(markets);
                                    // A fresh adapter is built over the same arrayList on every
                                    // reply, replacing the previous one.
                                    MarketsTypeAdapters marketsTypeAdapters = new MarketsTypeAdapters(getActivity(), arrayList);
                                    list_Home.setAdapter(marketsTypeAdapters);
                                    pullToRefresh.setRefreshing(false);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } };
        try {
            webServiceHandler.get("https://games.example/admin/api/v1/markets");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the user id and, on the UI thread, takes amount from the first element of data.
     * Example: a reply of {"status":true,"data":[{"amount":"250"}]} saves "250" under
     * wallet_amount and shows it in the wallet. An empty data array throws JSONException, which is
     * caught, and the text stays as it was.
     */
    public void getUpdatedAmount() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("updatedAmountResponce", "" + response);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                // Only the first element is read; any others are ignored.
                                JSONObject jsonObjectData = jsonObject.getJSONArray("data").getJSONObject(0);
                                amount = jsonObjectData.getString("amount");
                                SharedPreferenceUtility.getInstance().save("wallet_amount", amount);
                                MainActivity.tvWallet.setText(amount);
                                Log.e("homeAmount", "" + amount);

                            } else {
                                Log.e("updatedAmount_else", "" + jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
        try {
            // Without a saved user id, each call shows the popup. A first display calls this from
            // both onCreateView and onResume, so two popups appear.
            if(TextUtils.isEmpty(userID)){
                MyApplication.aleartPopUpForLogOut(getActivity(), "LogOut your app first !");
                Log.e("logoutx","logout");
            }
            else {
                webServiceHandler.postJSON("https://games.example/admin/api/v1/getUpdatedWalletAmount", addAmoundValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body, for example {"user_id":"42"} when the saved id is 42.
     */
    public String addAmoundValue() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("xxxxx", "" + jsonObject);
        return jsonObject.toString();
    }

    /**
     * Fades from invisible to opaque in 100 ms after a 25 ms offset, then reverses and repeats
     * forever. All four stars share one Animation object, so they pulse in step.
     */
    private void RunAnimation() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100);
        anim.setStartOffset(25);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        imgStar1.startAnimation(anim);
        imgStar2.startAnimation(anim);
        imgStar3.startAnimation(anim);
        imgStar4.startAnimation(anim);
    }

    @Override
    public void onResume() {
        super.onResume();

        // textview_title, tvWallet, layoutWallet and playRoulette are static MainActivity views,
        // so the activity must have set them before this fragment resumes.
        MainActivity.textview_title.setText("WELCOME");

        getUpdatedAmount();
        // Shows whatever amount is cached now, not the reply to the request just sent. That reply
        // overwrites the text when it arrives.
        MainActivity.tvWallet.setText(amount);
        Log.e("homeAmountOR", "" + amount);
        getAdminMobileNo();
        // All four requests go out without waiting on each other, and their replies may arrive in
        // any order.
        marketType();
        screenVisiablityStatus();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("WeAreInOnStart","WeAreInOnStart");
    }

    /**
     * POSTs an empty body. optString yields "" for a missing key, so a reply without mobile leaves
     * the help line reading "Help Line " and dials an empty number.
     */
    public void getAdminMobileNo() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        JSONObject jsonObjectData = jsonObject.getJSONArray("data").getJSONObject(0);
                        final String adminMobile = jsonObjectData.optString("mobile");
                        final  String adminTeligram = jsonObjectData.optString("admin_teligram");

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("INloginMob", "" + adminMobile);
                                SharedPreferenceUtility.getInstance().save("admin_mobile", "" + adminMobile);
                                SharedPreferenceUtility.getInstance().save("admin_teligram", "" + adminTeligram);
                                // Updates the number the WhatsApp listeners read, so taps after
                                // this reply use the server's value.
                                adminNo = adminMobile;

                                adminMobileNo.setText("Help Line "+adminMobile);
                                tvcontcode.setText("Let's Start Playing Now,For Further Details contact On +91 "+adminMobile);

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            webServiceHandler.postJSON("https://games.example/admin/api/v1/GetMobileNumber", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName and then GETs the status without headers. optBoolean treats a missing or
     * non-boolean status as false. For example, {"status":"yes"} hides the phone row, wallet,
     * roulette and list, sets isScreenVisiable false and shows the thought popup.
     */
    public void screenVisiablityStatus(){
        try {
            // getActivity() must be non-null here. That holds when this is called from onResume.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            codeVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("Status ", "" + response);
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("status");
                    if(status) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutPhoneNo.setVisibility(View.VISIBLE);
                                isScreenVisiable=true;

                                MainActivity.layoutWallet.setVisibility(View.VISIBLE);
                                MainActivity.playRoulette.setVisibility(View.VISIBLE);
                                demoMarket.setVisibility(View.GONE);
                                list_Home.setVisibility(View.VISIBLE);
                                // A true status refetches the amount and the markets. The market
                                // list is therefore requested twice per resume: once from onResume
                                // and once from here.
                                getUpdatedAmount();
                                marketType();
                            }
                        });
                    }
                    else{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutPhoneNo.setVisibility(View.GONE);
                                isScreenVisiable=false;

                                MainActivity.layoutWallet.setVisibility(View.GONE);
                                MainActivity.playRoulette.setVisibility(View.GONE);
                                // demoMarket is hidden in both branches.
                                demoMarket.setVisibility(View.GONE);
                                list_Home.setVisibility(View.GONE);
                                MyApplication.aleartPopUp_TodaysThought(getActivity(), "Today's Thought!!");
                            }
                        });
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            webServiceHandler.getWithOutHeader("https://games.example/admin/api/v1/status-manage?version=" + codeVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
