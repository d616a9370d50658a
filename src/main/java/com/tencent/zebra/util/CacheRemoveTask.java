/*
 * Runnable that, when run, removes its key from the given ItemAdapter's newPositions.
 */
package com.tencent.zebra.util;

class CacheRemoveTask implements Runnable
{
  final ItemAdapter cache;
  final int key;

  CacheRemoveTask(ItemAdapter paramItemAdapter, int paramInt)
  {
    this.cache = paramItemAdapter;
    this.key = paramInt;
  }

  @Override
  public void run()
  {
    this.cache.newPositions.remove(this.key);
  }
}
