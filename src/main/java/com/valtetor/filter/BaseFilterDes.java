package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

/**
 * Describes a filter as a user picks it: its name and label, icon, strength (alpha), shader and
 * texture resource. newFilter makes the pass that does it. Written to and read from a Parcel
 * field by field, subclasses' fields after these.
 */
public class BaseFilterDes {

	public String name;
	public String label;
	public int iconId = 0;
	public float alpha = 1.0f;
	/** The filter takes long: it is run on a full picture, not on each preview frame. */
	public boolean consumeLongTime = false;
	/** The preview shows the filter's input unchanged. */
	public boolean previewIsNoEffect = false;

	protected int glslProgramID;
	protected String textureResName;

	public BaseFilterDes(String name, int glslProgramID, String textureResName) {
		this.name = name;
		this.label = name;
		this.glslProgramID = glslProgramID;
		this.textureResName = textureResName;
	}

	/**
	 * The read order must match writeToParcel field for field; a subclass reads its own fields
	 * after this.
	 */
	public BaseFilterDes(Parcel source) {
		name = source.readString();
		label = source.readString();
		iconId = source.readInt();
		alpha = source.readFloat();
		consumeLongTime = source.readInt() != 0;
		previewIsNoEffect = source.readInt() != 0;
		glslProgramID = source.readInt();
		textureResName = source.readString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(label);
		dest.writeInt(iconId);
		dest.writeFloat(alpha);
		// Booleans go as 1 or 0, read back as readInt() != 0.
		dest.writeInt(consumeLongTime ? 1 : 0);
		dest.writeInt(previewIsNoEffect ? 1 : 0);
		dest.writeInt(glslProgramID);
		dest.writeString(textureResName);
	}

	/**
	 * The pass: the shader with the texture resource, if any, as inputImageTexture2.
	 */
	public BaseFilter newFilter() {
		BaseFilter filter = new BaseFilter(glslProgramID);
		// Without a texture resource the pass has the shader only, and no second sampler.
		if (textureResName != null) {
			// On GL_TEXTURE1, so the sampler uniform gets 1 (GL_TEXTURE1 - GL_TEXTURE0).
			filter.addParam(new Param.TextureResParam("inputImageTexture2", textureResName, GLES20.GL_TEXTURE1));
		}
		return filter;
	}
}
