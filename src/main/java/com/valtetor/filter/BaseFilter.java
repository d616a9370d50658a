package com.valtetor.filter;

import com.tencent.view.RendererUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * One pass of a filter: a shader program of GLSLRender (glsl_programID) with its uniforms, and
 * the next pass, which takes this pass's output. ApplyGLSLFilter readies the chain for an image of
 * a given size; RenderProcess draws a texture through it into the textures of a Frame. All GL
 * work runs on the GL thread.
 */
public class BaseFilter {

	public int glsl_programID;
	protected BaseFilter mNextFilter = null;
	protected final ArrayList<Param> mParams = new ArrayList<Param>();

	protected boolean isPreviewFilter = true;
	private int outputTexture = 0;

	public BaseFilter(int glslProgramID) {
		this.glsl_programID = glslProgramID;
	}

	/**
	 * Adds a uniform; one of the same name is replaced.
	 */
	public void addParam(Param param) {
		for (int i = 0; i < mParams.size(); i++) {
			if (mParams.get(i).name.equals(param.name)) {
				// The replaced uniform lets its GL resources go first, so a replace must also run
				// on the GL thread.
				mParams.get(i).clear();
				mParams.set(i, param);
				return;
			}
		}
		mParams.add(param);
	}

	/**
	 * Uniforms by name: a Float or an Integer each.
	 */
	public void setParameterDic(Map<String, Object> hash) {
		for (Map.Entry<String, Object> e : hash.entrySet()) {
			// Other value types are skipped without notice. A Double, such as 0.5 boxed from a
			// double, is not a Float and sets nothing.
			if (e.getValue() instanceof Float) {
				addParam(new Param.FloatParam(e.getKey(), (Float) e.getValue()));
			} else if (e.getValue() instanceof Integer) {
				addParam(new Param.IntParam(e.getKey(), (Integer) e.getValue()));
			}
		}
	}

	/**
	 * The pass after this one. inputs: which earlier textures it also reads (-1 for this pass's
	 * input); the passes here read only their own input and their uniforms.
	 */
	public void setNextFilter(BaseFilter filter, int[] inputs) {
		// Only the chain link is kept.
		mNextFilter = filter;
	}

	/**
	 * Readies this pass and those after it for the preview or a full picture (of imageWidth x
	 * imageHeight).
	 */
	public void ApplyGLSLFilter(boolean isPreviewFilter, float imageWidth, float imageHeight) {
		this.isPreviewFilter = isPreviewFilter;
		// Readies the whole chain, one pass after another, with the same mode and size.
		if (mNextFilter != null) {
			mNextFilter.ApplyGLSLFilter(isPreviewFilter, imageWidth, imageHeight);
		}
	}

	/**
	 * True for a pass drawn by a shader; a CPU filter says false and works in ApplyFilter.
	 */
	public boolean isGPUProcess() {
		return true;
	}

	/**
	 * The CPU work on image, in place; a shader pass does none here.
	 */
	public void ApplyFilter(QImage image) {
	}

	/**
	 * Makes this pass's program current and gives it its uniforms.
	 */
	public void OnDrawFrameGLSL() {
		// Uniform locations are looked up on the GL name returned here, not on glsl_programID.
		int program = GLSLRender.nativeUseProgram(glsl_programID);
		for (Param p : mParams) {
			p.setParams(program);
		}
	}

	/**
	 * Runs before the pass draws its input srcID (width x height).
	 */
	public void beforeRender(int srcID, int width, int height) {
	}

	/**
	 * Draws texture tex through this pass into its output texture.
	 */
	public boolean renderTexture(int tex, int width, int height) {
		OnDrawFrameGLSL();
		// Draws into the texture RenderProcess has just taken from frame, so this is meant to be
		// called through RenderProcess.
		GLSLRender.nativeRenderTexture(tex, width, height, outputTexture);
		return true;
	}

	/**
	 * Draws inputTexture through this pass and the ones after it, each into a new texture of
	 * frame; the last holds the result.
	 */
	public void RenderProcess(int inputTexture, int inputWidth, int inputHeight, int textureRatio, int textureRotation,
			int recordingOrientation, double effectRatio, Frame frame) {
		beforeRender(inputTexture, inputWidth, inputHeight);
		// Every pass gets a new texture the size of the input, so one render through n passes adds
		// n textures to frame. frame.clear frees them.
		outputTexture = frame.newTexture(inputWidth, inputHeight);
		renderTexture(inputTexture, inputWidth, inputHeight);
		if (mNextFilter != null) {
			// This pass's output is the next pass's input. Ratio, rotation, orientation and
			// effectRatio go along unchanged.
			mNextFilter.RenderProcess(outputTexture, inputWidth, inputHeight, textureRatio, textureRotation,
					recordingOrientation, effectRatio, frame);
		}
	}

	/**
	 * Puts image through the chain and back into image.
	 */
	public void RendProcessImage(QImage image, Frame frame) {
		int w = image.getWidth();
		int h = image.getHeight();
		// The source is the frame's first texture. With 2 passes the frame then holds 3 textures,
		// and getLastTexture is the second pass's output.
		int src = frame.newTexture(w, h);
		GLSLRender.nativeTextImage(image, src);
		RenderProcess(src, w, h, 0, 0, 0, 1.0, frame);
		QImage out = RendererUtils.saveTexture2QImage(frame.getLastTexture(), w, h);
		// The result is copied into image's own pixel array, so an array taken earlier from
		// image.getPixels() sees it. out is emptied afterwards.
		image.setPixels(out);
		out.Dispose();
	}

	/**
	 * Lets the GL resources of this pass's uniforms and of the passes after it go; the uniforms
	 * stay, and fill their textures again when next drawn.
	 */
	public void ClearGLSL() {
		// Only GL resources go here. The Param objects stay in mParams.
		for (Param p : mParams) {
			p.clear();
		}
		if (mNextFilter != null) {
			mNextFilter.ClearGLSL();
		}
	}
}
