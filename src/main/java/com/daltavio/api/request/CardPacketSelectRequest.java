/*
 * Names action.cardaction.query_card_packet and pairs it with CardPacketSelectResponse. With no
 * fields and no constructor of its own, only the implicit no-argument constructor exists, and
 * check is empty.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.CardPacketSelectResponse;

public class CardPacketSelectRequest extends HeimaRequest{
	
	@Override
	public String getApiMethodName() {
		return "action.cardaction.query_card_packet";
	}

	@Override
	public Class getResponseClass() {
		return CardPacketSelectResponse.class;
	}

	@Override
	public void check() throws ApiRuleException {
	}

}
