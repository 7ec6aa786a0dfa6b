package com.pelvinix.poolrewardsv2.reward;

import com.google.firebase.firestore.QueryDocumentSnapshot;

/**
 * Reward item code and coins properties.
 */
public class RewardItem {

    private String url;
    /**
     * Reward code property.
     */
    private String code;

    /**
     * Reward label property.
     */
    private String label;

    /**
     * Reward coins property.
     */
    private String coins;

    /**
     * Reward type property.
     */
    private String type;

    /**
     * Reward subtitle property.
     */
    private String subtitle;

    /**
     * Reward state.
     * 0 => initial value.
     * 1 => applying state.
     * 2 => success state.
     * 3 => error state.
     */
    private Integer state;

    private QueryDocumentSnapshot document;

    /**
     * Create new Reward item.
     *
     * @param c Reward code.
     * @param l Reward label.
     * @param i Reward coins.
     */
    public RewardItem(String id, String c, String l, String i, String t, String s, Integer st, QueryDocumentSnapshot doc) {
        url = id;
        code = c;
        label = l;
        state = st;
        coins = i;
        type = t;
        subtitle = s;
        document = doc;
    }

    /**
     * Retrueve Item coins property.
     *
     * @return Item coins property.
     */
    public String getCoins() {
        return coins;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Retrueve Item state.
     *
     * @return Item state.
     */
    public Integer getState() {
        return state;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Retrieve Item code property.
     *
     * @return Item code property.
     */
    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
