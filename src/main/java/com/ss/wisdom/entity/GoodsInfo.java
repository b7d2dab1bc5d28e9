package com.ss.wisdom.entity;

/**
 * 单据里的一种货物：名称、数量、单位（GoodsInfoAdapter显示）
 */
public class GoodsInfo {
	private String goodsName;
	private String goodsNum;
	private String goodsUnit;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}
}
