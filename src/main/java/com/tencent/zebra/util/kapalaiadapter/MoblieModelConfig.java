/*
 * Turns a device model string into per-brand enum constants and switches camera and album
 * workaround flags on, as static fields of MobileIssueSettings. getInstance returns a single
 * shared instance, and each update method handles one brand by normalizing the name with
 * transformToUnderLine and then looking it up with valueOf on that brand's enum. Names with no
 * matching constant, and null names, end in an exception that is swallowed, so the flags stay as
 * they were. Flags are only ever set here and never cleared, so calling several update methods
 * adds up their effects.
 */
package com.tencent.zebra.util.kapalaiadapter;

public class MoblieModelConfig implements IMoblieModelConfig {
	
	  /**
	   * Stays null until the first getInstance call, after which every call returns the same
	   * object.
	   */
	  private static MoblieModelConfig  mInstance; 
	  
	  private MoblieModelConfig() {
	  }
	  
	  public static MoblieModelConfig getInstance(){
	        // The outer check skips locking once the instance exists, and the inner check under
	        // the class lock stops two threads that both saw null from creating two instances.
	        if (mInstance == null) {
	            synchronized (MoblieModelConfig.class) {
	                if (mInstance == null) {
	                	mInstance = new MoblieModelConfig();
	                }
	            }
	        }
	        return mInstance;
	  }
	  
		/**
		 * 执行手机摄像头相关的适配问题逻辑。
		 * @param modelName 手机型号
		 */
		public synchronized void updateSamSungConfig(String modelName) {
		    // valueOf throws IllegalArgumentException for a name with no matching SAMSUNG
		    // constant, and transformToUnderLine throws NullPointerException for a null name. Both
		    // are caught below and ignored, so the method then returns without changing any flag.
		    try {
		        IMoblieModelConfig.SAMSUNG moblieModel = IMoblieModelConfig.SAMSUNG.valueOf(transformToUnderLine(modelName));
		        //exception will be thrown.
		        
		        switch (moblieModel) {
		            // Only four SAMSUNG constants reach a case. The other ones, such as _SCH_I699
		            // and _GT_I8160, fall through the switch and leave the settings unchanged.
		            case _SCH_I739:                                                                                                                     
		            	//DONT USE CAMERA FLASHLIGHT.
		            	MobileIssueSettings.cameraCloseFlash = true;
		                break;
		            case _GT_I9008L:
		            	MobileIssueSettings.is2_2SupportFrontCamera = true;
		            	break;
		            case _GT_S5830I: 
		               
		            	// This case sets the flag to false, unlike most cases here, which set
		            	// flags to true.
		            	MobileIssueSettings.isDefaultSupported_FLASH_MODE_LIST_Success = false;
		            	
		                break;
		            case _GT_S7568:
		            	MobileIssueSettings.isNeedBackPhotoRotateDegree_0 = true;
		            	break;
		        }                                                                                                                                       
		    } catch (Exception e) {
		    }
		    
		}
		  
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateTianYuConfig(String modelName) {
	      try {
	          // Example: "K-Touch T619" becomes "_K_TOUCH_T619", which matches the constant in the
	          // first case below.
	          IMoblieModelConfig.TIANYU moblieModel = IMoblieModelConfig.TIANYU.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          
	          switch (moblieModel) {
	              case _K_TOUCH_T619:                                                                                                                     
	              	//DONT USE CAMERA FLASHLIGHT.
	              	MobileIssueSettings.cameraCloseFlash = true;
	                  break;
	              case _K_TOUCH_T621:                                                                                                                     
	              	//DONT USE CAMERA FLASHLIGHT.
	              	MobileIssueSettings.cameraCloseFlash = true;
	                  break;
	              // _T580 is the only TIANYU model that changes two settings: it turns
	              // front-camera support off as well as turning the flash off.
	              case _T580:                                                                                                                     
	              	//DONT USE CAMERA FLASHLIGHT.
	              	MobileIssueSettings.isSupportFrontCamera = false;   
	              	MobileIssueSettings.cameraCloseFlash = true;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateLenovoConfig(String modelName) {
	      try {
	          // _LENOVO_S880 and _LENOVO_P700 share the same effect, while _LENOVO_A798T sets the
	          // back-photo rotation flag instead.
	          IMoblieModelConfig.LENOVO moblieModel = IMoblieModelConfig.LENOVO.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _LENOVO_S880:
	              	MobileIssueSettings.isVerifyNoFlash = true;
	                  break;                                                              
	              case _LENOVO_P700:												 
	              	MobileIssueSettings.isVerifyNoFlash = true;
	                  break;
	              case _LENOVO_A798T: 
	            	  MobileIssueSettings.isNeedBackPhotoRotateDegree_0 = true;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateZteConfig(String modelName) {
	      try {
	          // The two ZTE cases each clear a different flag: one turns off flash auto-focus
	          // support, the other turns off front-image flipping.
	          IMoblieModelConfig.ZTE moblieModel = IMoblieModelConfig.ZTE.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _ZTE_T_U960S:
	              	MobileIssueSettings.isSupportFlashAutoFocus = false;                                                       
	                  break;                                                              
	              case _ZTE_U880S:												 
	              	MobileIssueSettings.isFrontNeedFlip = false;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateHuaWeiConfig(String modelName) {
	      try {
	          IMoblieModelConfig.HUAWEI moblieModel = IMoblieModelConfig.HUAWEI.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              // The trailing underscore in the constant means the raw name has to end in a
	              // space, hyphen or plus for it to match, as in "HUAWEI C8650 ". The other HUAWEI
	              // constants change nothing.
	              case _HUAWEI_C8650_:
	              	MobileIssueSettings.isNeedOtherLauncherSupport = true;
	                  break;
	              
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateKuPaiConfig(String modelName) {
	      try {
	          // Each KUPAI case sets a different flag. _COOLPAD_W706 sets two of them: flash off
	          // and back-photo rotation to 0.
	          IMoblieModelConfig.KUPAI moblieModel = IMoblieModelConfig.KUPAI.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _5832:
	              	MobileIssueSettings.isNeedResetZoomSupport = true;
	                  break;
	              case _8150D:
	            	MobileIssueSettings.isAdapterFilterAlbumThumbPath = true;
	            	break;
	              case _COOLPAD_W706:
	            	MobileIssueSettings.cameraCloseFlash = true;
	            	MobileIssueSettings.isNeedBackPhotoRotateDegree_0 = true;
	            	break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateOPPOConfig(String modelName) {
	      try {
	          IMoblieModelConfig.OPPO moblieModel = IMoblieModelConfig.OPPO.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _X907:
	            	MobileIssueSettings.isAdapterAlbumThumbPath = true;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateHTCConfig(String modelName) {
	      try {
	          // The switch has no cases, so a matching HTC name changes no setting. The only
	          // effect of this method is that the valueOf lookup runs and any failure from it is
	          // swallowed.
	          IMoblieModelConfig.HTC moblieModel = IMoblieModelConfig.HTC.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateBBKConfig(String modelName) {
	      try {
	          // Only _VIVO_E1T is handled here, and it turns the camera flash off.
	          IMoblieModelConfig.BBK moblieModel = IMoblieModelConfig.BBK.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _VIVO_E1T:
	            	MobileIssueSettings.cameraCloseFlash  = true;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateXIAOMIConfig(String modelName) {
	      try {
	          // Example: "MI 3" becomes "_MI_3" and turns on the auto-focus delay. The LG method
	          // below sets the same flag for _NEXUS_4.
	          IMoblieModelConfig.XIAOMI moblieModel = IMoblieModelConfig.XIAOMI.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _MI_3:
	            	  MobileIssueSettings.isNeedAutoFocusDelay = true;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /**
	   * 执行手机摄像头相关的适配问题逻辑。
	   * @param modelName 手机型号
	   */
	  public synchronized void updateLGConfig(String modelName) {
	      try {
	          IMoblieModelConfig.LG moblieModel = IMoblieModelConfig.LG.valueOf(transformToUnderLine(modelName));
	          //exception will be thrown.
	          switch (moblieModel) {
	              case _NEXUS_4:
	            	  MobileIssueSettings.isNeedAutoFocusDelay = true;
	                  break;
	          }                                                                                                                                       
	      } catch (Exception e) {
	      }
	  }
	  
	  /*
	   * transform the string to format: _（[A-Z0-9]+_），which is the desired format of the enum of the every class.
	   */
	  private String transformToUnderLine(String modelName) {
	      // The character class matches a single hyphen, whitespace character or plus sign, and
	      // each match is replaced by one underscore. Runs of them are not merged, so "A  B"
	      // becomes "_A__B". Example: "GT-S5830i" becomes "GT_S5830i", then "GT_S5830I" after
	      // upper-casing, then "_GT_S5830I" with the prefix. toUpperCase uses the default locale,
	      // and a null modelName throws NullPointerException here.
	      return new StringBuffer("_").append(modelName.replaceAll("[-\\s+]", "_").toUpperCase()).toString();
	  }
	  
}
