package com.pelvinix.poolrewardsv2.reward;

import com.google.firebase.firestore.QueryDocumentSnapshot;

/**
 * Reward item code, value and item properties.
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
     * Reward item name, shown in place of the label for type "2" rewards.
     */
    private String item;

    /**
     * Reward type property.
     */
    private String type;

    /**
     * Whether the reward is one of today's, "true" or "false".
     */
    private String isToday;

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
     * @param i Reward item name.
     */
    public RewardItem(String u, String c, String l, String i, String t, String s, Integer st, QueryDocumentSnapshot doc) {
        url = u;
        code = c;
        label = l;
        state = st;
        item = i;
        type = t;
        isToday = s;
        document = doc;
    }

    /**
     * Retrueve Item name property.
     *
     * @return Item name property.
     */
    public String getItem() {
        return item;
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

    public String getIsToday() {
        return isToday;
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
