/*
 * Carries a list of Card_Packet entries, packet_list, which is returned by reference and is null
 * until set. Its fixed response class name is card_packet_list_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.Card_Packet;

import java.util.List;

public class CardPacketSelectResponse extends HeimaResponse {
	private static final long serialVersionUID = 1L;
	
	private List<Card_Packet> packet_list;

	public List<Card_Packet> getPacket_list() {
		return packet_list;
	}

	public void setPacket_list(List<Card_Packet> packet_list) {
		this.packet_list = packet_list;
	}

	@Override
	public String getResponseClassName() {
		return "card_packet_list_response";
	}

}
