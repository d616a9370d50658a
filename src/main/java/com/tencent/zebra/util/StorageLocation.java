/*
 * The two storage locations a value can name: PhoneRom or SDCard.
 */
package com.tencent.zebra.util;

enum StorageLocation { PhoneRom, SDCard }
