/*
 * A plain holder of seven strings for one roulette slot, with a getter and setter for each and no
 * parsing or checks.
 */
package com.selroto.models;

/**
 * One roulette slot, as the spring-time endpoint sends it.
 */
public class RouletteMarketSloteModels {

    /**
     * RouletteMarketsSloteAdapters shows only marketOpenAt, result_declare and wait_for_result,
     * and does not read the other four; any field stays null until it is set.
     */
    private String marketId, marketOpenAt, result_declare, wait_for_result, time_code, message, winning_digit;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketOpenAt() {
        return marketOpenAt;
    }

    public void setMarketOpenAt(String marketOpenAt) {
        this.marketOpenAt = marketOpenAt;
    }

    public String getResult_declare() {
        return result_declare;
    }

    public void setResult_declare(String result_declare) {
        this.result_declare = result_declare;
    }

    public String getWait_for_result() {
        return wait_for_result;
    }

    public void setWait_for_result(String wait_for_result) {
        this.wait_for_result = wait_for_result;
    }

    public String getTime_code() {
        return time_code;
    }

    public void setTime_code(String time_code) {
        this.time_code = time_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWinning_digit() {
        return winning_digit;
    }

    public void setWinning_digit(String winning_digit) {
        this.winning_digit = winning_digit;
    }
}
