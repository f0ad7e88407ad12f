package edu.valtarix.fang.common.util;

import java.math.BigDecimal;

public class DecimalUtils {
	/**
	 * 返回数值所期望的精度
	 * @param d 数值
	 * @param n 精度
	 * @return
	 * 返回类型: double 
	 */
	public static double DecimalNum(double d,int n){
		// new BigDecimal(d) keeps the exact binary value, so 2.675 at n = 2 gives 2.67, not 2.68.
		BigDecimal bs = new BigDecimal(d);
		return bs.setScale(n,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
