/*
 * Holds three mutable float components; the double constructor narrows each value to float, and
 * toString joins them with semicolons.
 */
package wallpaper;

/**
 * Three-component float vector.
 */
public final class Vector3 {
	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3(double x, double y, double z) {
		this.x = (float)x;
		this.y = (float)y;
		this.z = (float)z;
	}

	@Override
	public final String toString() {
		return this.x + "; " + this.y + "; " + this.z;
	}

}
