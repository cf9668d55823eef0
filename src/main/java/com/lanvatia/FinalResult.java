/*
 * Result subtype carrying a return code and total score, printable as text.
 */
package com.lanvatia;

public class FinalResult extends Result{
	/**
	 * 返回结果
	 */
   public int ret;
   
   public float total_score;
   public String toString()
   {
	   return "返回值："+ret+"，总分："+total_score;
   }
}
