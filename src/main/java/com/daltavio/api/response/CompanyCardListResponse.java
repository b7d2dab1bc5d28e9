/*
 * Holds a list of CompanyCard entries, cardList, which is null until set and returned as the same
 * reference. Named create_company_card_list_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.CompanyCard;

import java.util.List;

/**
 * 获取卡券客户列表返回
 */
public class CompanyCardListResponse extends HeimaResponse {

    /**
     * Fixed version number checked by Java serialization for this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 企业卡券列表
     */
    private List<CompanyCard> cardList;


    public List<CompanyCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<CompanyCard> cardList) {
        this.cardList = cardList;
    }

    @Override
    public String getResponseClassName() {
        return "create_company_card_list_response";
    }

}
