/*
 * Shows the list of roulette market slots, fetched from the spring-time endpoint, and routes a tap
 * on a slot by its time code. Each one goes to a popup, the Roulette2 screen with the winning
 * digit, or the point screen with the market id. The arrayList field is the one list shared by the
 * adapter, the click listener and marketType, so every change to it happens in place. onCreate
 * must attach the adapter before the first marketType call, because marketType reads the adapter
 * back from the ListView. The refresh layout reruns the same fetch, and onResume rereads the
 * wallet amount from shared preferences.
 */
package com.selroto.roulette;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.adapters.RouletteMarketsSloteAdapters;
import com.selroto.models.RouletteMarketSloteModels;
import com.selroto.utils.Constant;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouletteHomeActivity extends AppCompatActivity {

    /**
     * Backing list for the ListView. Positions passed to onItemClick index into it, so it is never
     * replaced, only cleared and refilled.
     */
    private ArrayList<RouletteMarketSloteModels> arrayList = new ArrayList<>();
    private ListView listMarketSlot;
    private LinearLayout layoutResult, layoutRefrash;
    private TextView tvWallet;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roulettee_home_activity);
        listMarketSlot=findViewById(R.id.listMarketSlot);
        tvWallet=findViewById(com.play.sms.games.R.id.tvWallet);
        layoutResult=findViewById(com.play.sms.games.R.id.layoutResult);
        layoutRefrash=findViewById(R.id.layoutRefrash);

        // The adapter has to be set before marketType runs, since marketType casts
        // listMarketSlot.getAdapter() and would fail with no adapter attached.
        RouletteMarketsSloteAdapters rouletteMarketsSloteAdapters=new RouletteMarketsSloteAdapters(this, arrayList);
        listMarketSlot.setAdapter(rouletteMarketsSloteAdapters);
        marketType();

        listMarketSlot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Time codes "0", "2" and "3" only show the slot's time_message. Any other code
                // but "4", for example "1", falls to the last branch and opens betting.
                if (arrayList.get(position).getTime_code().equals("0")) {
                    MyApplication.aleartPopUp(RouletteHomeActivity.this, "" + arrayList.get(position).getMessage());
                }else if (arrayList.get(position).getTime_code().equals("2")) {
                    MyApplication.aleartPopUp(RouletteHomeActivity.this, "" + arrayList.get(position).getMessage());
                }else if (arrayList.get(position).getTime_code().equals("3")) {
                    MyApplication.aleartPopUp(RouletteHomeActivity.this, "" + arrayList.get(position).getMessage());
                }
                else if (arrayList.get(position).getTime_code().equals("4")) {
                    // Code "4" carries the slot's winning_digit to Roulette2 under the extra key
                    // "winningDigit".
                    String  ResultDIGIT= arrayList.get(position).getWinning_digit();
                    Log.e("winningDIGIT_",ResultDIGIT);
                    startActivity(new Intent(RouletteHomeActivity.this,Roulette2.class).putExtra("winningDigit",ResultDIGIT));
                }else {
                    String MarketId = arrayList.get(position).getMarketId();
                    // Stored under the preference key "id" (Constant.MarketId) as well as passed
                    // as the "market_id" extra, so a later screen can read it from either place.
                    SharedPreferenceUtility.getInstance().save(Constant.MarketId, MarketId);
                    startActivity(new Intent(RouletteHomeActivity.this, RoulettePointActivity.class)
                            .putExtra("market_id", MarketId));
                }

            }
        });

        layoutResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RouletteHomeActivity.this, RouletteResultActivity.class));
            }
        });

        layoutRefrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh clears the list at once, so the screen stays empty until the new reply
                // is applied.
                marketType();
            }
        });
    }
    /**
     * Clears the list before the request, and the shown list is told. A reply fills a list of its
     * own and swaps it in on the UI thread. If status is false or parsing throws, the list is left
     * empty.
     */
    private void marketType() {
        arrayList.clear();
        ((RouletteMarketsSloteAdapters) listMarketSlot.getAdapter()).notifyDataSetChanged();
        WebServiceHandler webServiceHandler = new WebServiceHandler(RouletteHomeActivity.this);
        // The listener must be set before get() is called so the reply has somewhere to go.
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("responce","" +response);
                    // getBoolean throws JSONException when "status" is missing or not a boolean.
                    // That lands in the catch, and the list stays cleared.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        ArrayList<RouletteMarketSloteModels> slots = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("get_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws JSONException on a missing key. That ends the loop,
                            // and no slot of this reply is shown.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String MarketId = jsonObject1.getString("id");
                            String OpenTime = jsonObject1.getString("open_at");
                            String CloseTime = jsonObject1.getString("close_at");
                            String result_declare = jsonObject1.getString("result_declare");
                            // Unlike the other fields this one is optional. A missing key yields
                            // the literal text "wait_for_result" rather than an exception.
                            String wait_for_result = jsonObject1.optString("wait_for_result","wait_for_result");
                            String time_code = jsonObject1.getString("time_code");
                            String message = jsonObject1.getString("time_message");
                            String winningDigit = jsonObject1.getString("winning_digit");

                            RouletteMarketSloteModels rouletteMarketSloteModels = new RouletteMarketSloteModels();
                            rouletteMarketSloteModels.setMarketId(MarketId);
                            rouletteMarketSloteModels.setMarketOpenAt(OpenTime);
                            rouletteMarketSloteModels.setResult_declare(result_declare);
                            rouletteMarketSloteModels.setWait_for_result(wait_for_result);
                            rouletteMarketSloteModels.setTime_code(time_code);
                            rouletteMarketSloteModels.setMessage(message);
                            rouletteMarketSloteModels.setWinning_digit(winningDigit);
                            slots.add(rouletteMarketSloteModels);
                        }
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // posts it otherwise. The shared list and the ListView are only touched
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing again before addAll keeps a second reply, from a double
                                // refresh, from appending to the first one's slots.
                                arrayList.clear();
                                arrayList.addAll(slots);
                                RouletteMarketsSloteAdapters rouletteMarketsSloteAdapters=new RouletteMarketsSloteAdapters(RouletteHomeActivity.this, arrayList);
                                listMarketSlot.setAdapter(rouletteMarketsSloteAdapters);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        try {
            // On IOException the stack trace is printed and the list stays empty, since it was
            // cleared above.
            webServiceHandler.get(Constant.SpringTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so an amount saved while another screen was in front shows on
        // return. It falls back to "" when nothing is stored.
        tvWallet.setText(SharedPreferenceUtility.getInstance().get(Constant.walletAmount,""));
    }
}
