/*
 * Plain data holder for one detected face: its box, rotation angle, eye points and scored
 * attributes, with int code constants for gender and face-poem categories. The copy constructor
 * duplicates most fields, and scale() resizes the box for another image size.
 */
package com.tencent.zebra.util.qqface;

public class QQFaceNode {

	private static final String TAG = "QQFaceNode";
	
	public QQFaceNode() {
		super();
	}
	
	/**
	 * Copies the listed fields and clones fiveLines so the copy owns its array; impressionId,
	 * impressionHorseLuckyId and fiveLinesId stay null, and a source whose fiveLines is null
	 * throws NullPointerException.
	 */
	public QQFaceNode(QQFaceNode node) {
		this();
		this.x = node.x;
		this.y = node.y;
		this.w = node.w;
		this.h = node.h;
		this.angle = node.angle;
		this.eyeLeftX = node.eyeLeftX;
		this.eyeLeftY = node.eyeLeftY;
		this.eyeRightX = node.eyeRightX;
		this.eyeRightY = node.eyeRightY;
		this.gender = node.gender;
		this.expression = node.expression;
		this.beauty = node.beauty;
		this.honey = node.honey;
		this.facePoem = node.facePoem;
		this.impression = node.impression;
		this.fiveLines = node.fiveLines.clone();
	}

	/**
	 * Scales the box but not the eye points; each product is truncated toward zero, so x=101 with
	 * ratio 0.5 becomes 50.
	 */
	public void scale(float fWRatio, float fHRatio) {
		this.x = (int) (this.x * fWRatio);
		this.y = (int) (this.y * fHRatio);
		this.w = (int) (this.w * fWRatio);
		this.h = (int) (this.h * fHRatio);
	}

	public int x;
	public int y;
	public int w;
	public int h;
	public float angle;

	public int eyeLeftX;
	public int eyeLeftY;
	public int eyeRightX;
	public int eyeRightY;

	public static final int FaceGenderInvalid = -1;
	public static final int FaceGenderMale = 0;
	public static final int FaceGenderFemale = 1;
	public static final int FaceGenderFemaleChunGe = 2;
	/**
	 * Starts as FaceGenderInvalid (-1) until it is assigned.
	 */
	public int gender = FaceGenderInvalid;
	public int expression;

	public int beauty;

	public int honey;

	public String impressionId;
	public String impressionHorseLuckyId;
	public int impression;

	public static final int FMFacePoemUnknown = -1;
	public static final int FMFacePoemHanQingMu = 0;
	public static final int FMFacePoemTaoHuaYan = 1;
	public static final int FMFacePoemGouHunYan = 2;
	public static final int FMFacePoemMeiRenMu = 3;
	public static final int FMFacePoemFangDianYan = 4;
	public static final int FMFacePoemYingTaoKou = 5;
	public static final int FMFacePoemHaoYaKou = 6;
	public static final int FMFacePoemShanJieWen = 7;
	public static final int FMFacePoemDuoCaiZui = 8;
	public static final int FMFacePoemXingGanChun = 9;
	public static final int FMFacePoemLuoLiBi = 10;
	public static final int FMFacePoemChiHuoBi = 11;
	public static final int FMFacePoemBaGuaBi = 12;
	public static final int FMFacePoemYinYuanBi = 13;
	public static final int FMFacePoemFuGuiBi = 14;
	public static final int FMFacePoemDiaoChanMe = 15;
	public static final int FMFacePoemFeiWenMei = 16;
	public static final int FMFacePoemZhengQiMei = 17;
	public static final int FMFacePoemGuoMeiMei = 18;
	public static final int FMFacePoemDuoZhiMei = 19;
	public static final int FMFacePoemDuoQingLian = 20;
	public static final int FMFacePoemBaiBaiHe = 21;
	public static final int FMFacePoemTaoHuaMian = 22;
	public static final int FMFacePoemYanRuYu = 23;
	public static final int FMFacePoemQingChengMian = 24;
	/**
	 * A plain int; nothing here checks that it holds one of the FMFacePoem constants above.
	 */
	public int facePoem;

	public int[] fiveLines = null;
	public String[] fiveLinesId = null;

	@Override
	public String toString() {
		// Prints fiveLines space-separated with a trailing space, or as empty when the array is
		// null, and leaves out angle, eyes, facePoem and the ids.
		String strFiveLine = "";
		if (fiveLines != null) {
			for (int line : fiveLines) {
				strFiveLine += (String.valueOf(line) + " ");
			}
		}
		
		return "QQFaceNode{" +
				"x=" + x + ", " +
				"y=" + y + ", " +
				"w=" + w + ", " +
				"h=" + h + ", " +
				"gender=" + gender + ", " +
				"expression=" + expression + ", " +
				"beauty=" + beauty + ", " +
				"honey=" + honey + ", " +
				"impression=" + impression + ", " +
				"fiveLines=" + strFiveLine + "}";
	}

}
