package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished eraser stroke: its path, the matrix it was drawn under and its paint. The caller
 * reuses and resets all three after storing them, so the constructor keeps copies.
 */
public class DrawnPath {

    private final Path path;
    private final Matrix matrix;
    private final Paint paint;

    public DrawnPath(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Path getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }
}
