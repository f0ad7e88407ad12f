/*
 * Divides A by B with scale decimal places, rounding half up. For example, getScale(1, 3, 2) gives
 * 0.33.
 */
package edu.valtarix.fang.common.util;

import java.math.BigDecimal;

public class MathUtil {
	
	/**
	 * 计算A除以B，保留scale位小数，四舍五入*/
	  
	public static double getScale(int A, int B, int scale){
		BigDecimal BigA = new BigDecimal(A);
		BigDecimal BigB = new BigDecimal(B);
		return BigA.divide(BigB, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	/**
	 * A zero B throws ArithmeticException.
	 */
	public static double getScale(double A, double B, int scale){
		BigDecimal BigA = new BigDecimal(A);
		BigDecimal BigB = new BigDecimal(B);
		return BigA.divide(BigB, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
