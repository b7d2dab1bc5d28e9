/*
 * Holds a list of KaJuan entries, orderlist, which is null until set and handed back as the same
 * reference it was given. Named create_company_orderlist_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.KaJuan;

import java.util.List;

public class CardCompanyOrderListCreateResponse extends HeimaResponse {
    private List<KaJuan> orderlist;

    public List<KaJuan> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<KaJuan> orderlist) {
        this.orderlist = orderlist;
    }

    @Override
    public String getResponseClassName() {
        return "create_company_orderlist_response";
    }
}
