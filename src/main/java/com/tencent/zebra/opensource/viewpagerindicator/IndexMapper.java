/*
 * Callback contract that maps one integer index to another.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

public interface IndexMapper {

	int map(int index);

}
