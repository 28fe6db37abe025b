/*
 * Holds a name, a price and a list of string-keyed maps, plus an index that stays -1 when the
 * three-argument constructor is used.
 */
package com.belsara.gprs.bao;

import java.util.List;
import java.util.Map;

public class GPRSbao {

	public String name, price;
	public int index = -1;
	public List<Map<String, Object>> list;
	
	public GPRSbao(String name,String price,List<Map<String, Object>> list, int index){
		this.name = name;
		this.price = price;
		this.list = list;
		this.index = index;
	}
	
	public GPRSbao(String name,String price,List<Map<String, Object>> list){
		this.name = name;
		this.price = price;
		this.list = list;
	}

}
