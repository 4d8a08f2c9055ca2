package pt.jalverel.vetapp.view.petdashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import pt.jalverel.vetapp.PetableActivity;
import pt.jalverel.vetapp.R;

/**
 * Draws an arc gauge of current weight against target weight. A marker moves one position per
 * frame toward the computed position.
 */
public class EditorView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF rectF = null;
	/**
	 * These are defaults only; onMeasure replaces them with the measured size.
	 */
	int width = 230;
	int height = 130;
	/**
	 * Factor to adjust the size of the view depending on the screen
	 */
	float scaling = 1;
	/**
	 * the last (previous) calculated segment
	 */
	float lastSegment = 0;
	final Path path = new Path();
	Paint paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
	PathMeasure pathMeasure = new PathMeasure();
	DisplayMetrics outMetrics = new DisplayMetrics();
	/**
	 * The target weight always sits at the middle position, 25 of 50.
	 */
	int numberOfPositions = 50;
	Double currentTargetWeight, currentWeight;
	double weightPerPosition;
	/**
	 * Current position of the circle that will be drawn over the grey circle (to know where to draw it)
	 */
	float i = lastSegment;
	boolean drawnFisrtTime;

	/**
	 * Auxiliary PetableActivity
	 */
	PetableActivity act;

	/**
	 * Basic constructor
	 * @param context
	 * @param attrs
	 */
	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor when we don't have the last segment (first time, because doesn't exist)
	 * @param context
	 * @param act
	 * @param weightValue
	 * @param targetWeightValue
	 */
	public EditorView(Context context, PetableActivity act, String weightValue, String targetWeightValue) {
		super(context);
		rectF = new RectF();
		this.act = act;
		// Null, "", "0" and "0.0" count as no value, and without both values no marker is drawn.
		// Any other non-numeric text throws NumberFormatException.
		if(targetWeightValue!=null && !targetWeightValue.equals("") && !targetWeightValue.equals("0") && !targetWeightValue.equals("0.0")){
			currentTargetWeight =  Double.parseDouble(targetWeightValue);
		}
		if(weightValue!=null && !weightValue.equals("") && !weightValue.equals("0") && !weightValue.equals("0.0")){
			currentWeight =  Double.parseDouble(weightValue);
		}
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setDrawingCacheEnabled(false);
	}

	/**
	 * Constructor used when we have information about the old segment
	 * @param context
	 * @param act
	 * @param weightValue
	 * @param targetWeightValue
	 * @param prevSegment
	 */
	public EditorView(Context context, PetableActivity act, String weightValue, String targetWeightValue, float prevSegment) {
		super(context);
		rectF = new RectF();
		this.act = act;
		// The marker starts from prevSegment, so a recreated view continues from where the old one
		// stood instead of from 0.
		i = prevSegment;
		lastSegment = prevSegment;
		if(targetWeightValue!=null && !targetWeightValue.equals("") && !targetWeightValue.equals("0") && !targetWeightValue.equals("0.0")){
			currentTargetWeight =  Double.parseDouble(targetWeightValue);
		}
		if(weightValue!=null && !weightValue.equals("") && !weightValue.equals("0") && !weightValue.equals("0.0")){
			currentWeight =  Double.parseDouble(weightValue);
		}
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setDrawingCacheEnabled(false);
	}

	/**
	 * Sizes the arc to the measured view and computes the screen scaling
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMeasured = getMeasuredWidth();
		int heightMeasured = getMeasuredHeight();
		// Needs act and rectF, which only the PetableActivity constructors set.
		Display display = act.getWindowManager().getDefaultDisplay();
		display.getMetrics(outMetrics);
		width = widthMeasured;
		height = heightMeasured;
		// Example: a 720 px wide screen gives 1.5, reduced to 1.0. At 1080 px it is 1, and at 1440
		// px it is 0.75. Strokes and radii are divided by this value.
		scaling = 1080f/getResources().getDisplayMetrics().widthPixels;
		if(scaling>1){
			scaling-=0.5;
		}
		float density = this.getResources().getDisplayMetrics().density;
		// The oval is twice the view height, so its upper half fills the view.
		rectF.set(20, 20, widthMeasured-20, heightMeasured*2-40);
		Log.i("MEDIDA X:",widthMeasured + " " + (widthMeasured-20));
		Log.i("MEDIDA Y:",heightMeasured + " " + (heightMeasured-30));
	}

	/**
	 * Key method of the object. Controls the animation
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(20/scaling);
		paint.setStyle(Paint.Style.STROKE);
		int[] colors = new int[] { Color.parseColor("#1565C0"), ContextCompat.getColor(getContext(),R.color.weight), Color.parseColor("#ec611e") };
		float[] positions = new float[] {0f, 0.5f, 1f};
		paint.setShader(new LinearGradient(0f, 0f, getWidth(), 0f, colors, positions, Shader.TileMode.CLAMP));
		// The arc runs from 190° through 160° to 350°, the top of the oval, stopping 10° short of
		// horizontal on each side.
		path.addArc(rectF, 190F, 160F);
		canvas.drawPath(path, paint);
		pathMeasure.setPath(path, false);
		float segments = pathMeasure.getLength()/numberOfPositions;
		float[] position = new float[2];
		position[0]=0;
		position[1]=0;
		paintCircle.setColor(Color.BLACK);
		paintCircle.setStrokeWidth(3);
		// Half the path length is the midpoint, where the target tick is drawn.
		pathMeasure.getPosTan(numberOfPositions * segments / 2, position, null);
		canvas.drawLine(position[0],position[1]-10, position[0], position[1]+30/scaling, paintCircle);
		paintCircle.setStrokeWidth(2);
		if(currentTargetWeight!=null && currentWeight!=null) {
			float newSegment = calculateSegment(currentWeight, currentTargetWeight);
			Log.i("dnew sgment", newSegment+"");
			Log.i("drawing circle in", i+"");
			pathMeasure.getPosTan((i) * segments, position, null);
			paintCircle.setColor(ContextCompat.getColor(getContext(), R.color.weight));
			canvas.drawCircle(position[0], position[1], 20/scaling, paintCircle);
			paintCircle.setColor(Color.WHITE);
			canvas.drawCircle(position[0], position[1], 10/scaling, paintCircle);

			//move i one step per frame towards the new segment
			if(lastSegment<newSegment){
				if(i<newSegment){
					i++;
					invalidate();
				}
			}
			else if(lastSegment>newSegment) {
				if(i>newSegment){
					i--;
					invalidate();
				}
			}

			// Once the integer parts match, lastSegment takes the new value and the marker stops
			// moving. Example: going from 25 to 30.4, i steps 26…30 and rests at 30.
			if((int)i==(int)newSegment){
				lastSegment = calculateSegment(currentWeight, currentTargetWeight);
				Log.i("FINAL LAST WEIGHT",lastSegment+"");
			}
			Log.i("last segment", lastSegment+"");
			Log.i("i", ""+(int)i);
			Log.i("new segment", ""+(int)newSegment);
		}
	}

	/**
	 * Set the current weight and invalidate the whole object
	 * @param weight
	 */
	public void setCurrentWeight(double weight){
		// lastSegment is not reset, so the marker moves on from its current position.
		currentWeight = weight;
		invalidate();
	}

	/**
	 * Main fomula to calculate the segment position to draw the circle
	 * @param currentWeight
	 * @param currentTargetWeight
	 * @return
	 */
	public float calculateSegment(double currentWeight, double currentTargetWeight){
		float segment;
		double limitUp, limitDown, interval;

		// Example with target 10: limitUp 16.67 and limitDown 7.14. Below target, 2.857/25 = 0.114
		// per position, so weight 9 gives 25 - 1/0.114 = 16.25. Above target, 0.267 per position,
		// so weight 12 gives 25 + 7.5 = 32.5.
		limitUp = (currentTargetWeight/0.6);
		limitDown = (currentTargetWeight/1.4);

		if(currentWeight<currentTargetWeight) {
			interval = currentTargetWeight - limitDown;
		}
		else{
			interval = limitUp - currentTargetWeight;
		}

		// weightPerPosition is a field, so this call also overwrites it.
		weightPerPosition = interval / (numberOfPositions/2);
		// Weights at or beyond the limits are clamped to the ends, 0 or 50.
		if(currentWeight>=limitUp){
			segment = numberOfPositions;
		}
		else if(currentWeight<=limitDown){
			segment = 0;
		}
		else {
			//if this weight is under the TARGET weight
			if (currentWeight < currentTargetWeight) {
				segment = (float) (25.0 - (currentTargetWeight-currentWeight)/weightPerPosition);
			} else {
				segment = (float) ((currentWeight-currentTargetWeight)/weightPerPosition)+25.0F;
			}
		}
		return segment;
	}

	/**
	 * Set the new target weight
	 * @param setTargetWeight
	 */
	public void setTargetWeight(String setTargetWeight){
		// Null or "" keeps the previous target. Non-numeric text throws NumberFormatException.
		if(setTargetWeight!=null && !setTargetWeight.equals("")){
			currentTargetWeight =  Double.parseDouble(setTargetWeight);
		}
		invalidate();
	}

	/**
	 * The returned position can be passed as prevSegment when the view is rebuilt.
	 */
	public float getI() {
		return i;
	}
}
