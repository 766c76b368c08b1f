/*
 * Builds the outline of a rectangle with shaped corners into a caller's Path. A first pass goes
 * through the four corners in the order top-right, bottom-right, bottom-left, top-left. For each
 * it gets the corner geometry and two matrices: one places the corner at its rectangle corner,
 * turned by a multiple of 90 degrees, and the other places the next edge at the corner's end. A
 * second pass joins the corners with straight edges and can record shadow draw operations. Edges
 * that overlap a corner are drawn into a separate path, which is unioned into the outline at the
 * end. All scratch paths and arrays are fields, so one instance cannot build two shapes at the
 * same time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {
    /**
     * Indexed by corner, from 0 for top-right to 3 for top-left, and reused on every build.
     */
    public final CornerPath[] cornerPaths = new CornerPath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    /**
     * The rectangle itself, rebuilt on every call.
     */
    public final Path shapeBounds = new Path();
    public final CornerPath tempEdgePath = new CornerPath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];
    public final Path cornerPath = new Path();
    public final Path intersectPath = new Path();
    /**
     * Always true, so the overlap test in the second pass is always made.
     */
    public final boolean shadowEnabled;

    public ShapePathBuilder() {
        shadowEnabled = true;
        for (int i = 0; i < 4; ++i) {
            cornerPaths[i] = new CornerPath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    public final void buildShapePath(ShapeAppearanceModel shapeAppearance, float interpolation, RectF rectF, shapeOpPipeline shapeOpPipeline, Path path) {
        // All output and scratch paths are rewound first, so no geometry from a previous build
        // carries over.
        path.rewind();
        edgePath.rewind();
        shapeBounds.rewind();
        shapeBounds.addRect(rectF, Path.Direction.CW);
        int cornerIndex = 0;
        while (cornerIndex < 4) {
            CornerSize cornerSize;
            EdgeTreatment edgeTreatment;
            if (cornerIndex == 1) { cornerSize = shapeAppearance.bottomRightCornerSize; edgeTreatment = shapeAppearance.bottomRightCorner; }
            else if (cornerIndex == 2) { cornerSize = shapeAppearance.bottomLeftCornerSize; edgeTreatment = shapeAppearance.bottomLeftCorner; }
            else if (cornerIndex == 3) { cornerSize = shapeAppearance.topLeftCornerSize; edgeTreatment = shapeAppearance.topLeftCorner; }
            else { cornerSize = shapeAppearance.topRightCornerSize; edgeTreatment = shapeAppearance.topRightCorner; }

            CornerPath cornerPath = cornerPaths[cornerIndex];
            float cornerSizeValue = cornerSize.getSize(rectF);
            edgeTreatment.getCornerPath(cornerPath, interpolation, cornerSizeValue);

            int nextIndex = cornerIndex + 1;
            // Each corner turns a quarter turn further than the one before, wrapping around: index
            // 0 gets 90, 1 gets 180, 2 gets 270 and 3 gets 0 degrees.
            float rotation = nextIndex % 4 * 90;
            cornerTransforms[cornerIndex].reset();
            PointF pointF = tempPoint;
            if (cornerIndex == 1) {
                pointF.set(rectF.right, rectF.bottom);
            } else if (cornerIndex == 2) {
                pointF.set(rectF.left, rectF.bottom);
            } else if (cornerIndex == 3) {
                pointF.set(rectF.left, rectF.top);
            } else {
                pointF.set(rectF.right, rectF.top);
            }
            cornerTransforms[cornerIndex].setTranslate(pointF.x, pointF.y);
            cornerTransforms[cornerIndex].preRotate(rotation);

            // The corner's end, mapped into rectangle coordinates, becomes the origin of the edge
            // that follows, and the edge keeps the same rotation.
            float[] shapePathTemp = tempPoints;
            shapePathTemp[0] = cornerPaths[cornerIndex].endX;
            shapePathTemp[1] = cornerPaths[cornerIndex].endY;
            cornerTransforms[cornerIndex].mapPoints(shapePathTemp);

            float[] out = shapePathTemp;
            edgeTransforms[cornerIndex].reset();
            edgeTransforms[cornerIndex].setTranslate(out[0], out[1]);
            edgeTransforms[cornerIndex].preRotate(rotation);
            cornerIndex = nextIndex;
        }
        for (int index = 0; index < 4; ++index) {
            CornerPath cornerPathObj = cornerPaths[index];
            // Each corner starts at local (0, startY). The first corner moves the pen there, and
            // each later one draws a line from the previous edge's end.
            tempPoints[0] = 0.0f;
            tempPoints[1] = cornerPathObj.startY;
            cornerTransforms[index].mapPoints(tempPoints);
            if (index == 0) {
                path.moveTo(tempPoints[0], tempPoints[1]);
            } else {
                path.lineTo(tempPoints[0], tempPoints[1]);
            }

            cornerPaths[index].applyToPath(cornerTransforms[index], path);
            if (shapeOpPipeline != null) {
                CornerPath currentCornerPath = cornerPaths[index];
                Matrix currentMatrix = cornerTransforms[index];
                // Clearing bit index marks this corner's shadow as supplied. The drawer gets
                // copies of the matrix and operation list, so later reuse of the scratch objects
                // cannot change it.
                BitSet allowedShapes = ((ShadowRenderState) shapeOpPipeline.target).shadowOpFlags;
                allowedShapes.set(index, false);
                MatrixDrawer[] targetDrawers = ((ShadowRenderState) shapeOpPipeline.target).cornerShadowOps;
                currentCornerPath.addConnectingShadow(currentCornerPath.endShadowAngle);
                Matrix matrixCopy = new Matrix(currentMatrix);
                ArrayList renderersCopy = new ArrayList<>(currentCornerPath.shadowOperations);
                targetDrawers[index] = new CompositeDrawOperation(renderersCopy, matrixCopy);
            }

            int j = (index + 1) % 4;
            float[] endPoint = tempPoints;
            endPoint[0] = cornerPaths[index].endX;
            endPoint[1] = cornerPaths[index].endY;
            cornerTransforms[index].mapPoints(endPoint);
            float[] nextStartPoint = tempPoints2;
            nextStartPoint[0] = 0.0f;
            nextStartPoint[1] = cornerPaths[j].startY;
            cornerTransforms[j].mapPoints(nextStartPoint);

            float distance = (float) Math.hypot(endPoint[0] - nextStartPoint[0], endPoint[1] - nextStartPoint[1]);
            float maxEdge = Math.max(distance - 0.001f, 0.0f);

            endPoint[0] = cornerPaths[index].endX;
            endPoint[1] = cornerPaths[index].endY;
            cornerTransforms[index].mapPoints(endPoint);
            // distance from the corner end to the center; computed but not used
            float centerDistance = index == 1 || index == 3 ? Math.abs(rectF.centerX() - endPoint[0]) : Math.abs(rectF.centerY() - endPoint[1]);

            CornerPath shapeCornerPath = tempEdgePath;
            // The edge is built in its own frame as a line along the x axis, and edgeTransforms
            // then moves it into place.
            shapeCornerPath.reset(0.0f, 270.0f, 0.0f);
            // the edge treatment only has to be present; each edge is drawn as a straight line
            (index == 1 ? shapeAppearance.bottomRightEdge : index == 2 ? shapeAppearance.bottomLeftEdge : index == 3 ? shapeAppearance.topLeftEdge : shapeAppearance.topRightEdge).getClass();
            shapeCornerPath.lineTo(maxEdge, 0.0f);

            cornerPath.reset();
            shapeCornerPath.applyToPath(edgeTransforms[index], cornerPath);

            // If the straight edge overlaps this corner or the next, it is drawn into edgePath
            // with its own moveTo instead of continuing the main outline.
            if (shadowEnabled && (isEdgeIntersecting(cornerPath, index) || isEdgeIntersecting(cornerPath, j))) {
                cornerPath.op(cornerPath, shapeBounds, Path.Op.DIFFERENCE);
                float edgeStartY = shapeCornerPath.startY;
                float[] edgeStart = tempPoints;
                edgeStart[0] = 0.0f;
                edgeStart[1] = edgeStartY;
                edgeTransforms[index].mapPoints(edgeStart);
                edgePath.moveTo(edgeStart[0], edgeStart[1]);
                shapeCornerPath.applyToPath(edgeTransforms[index], edgePath);
            } else {
                shapeCornerPath.applyToPath(edgeTransforms[index], path);
            }

            if (shapeOpPipeline != null) {
                Matrix currentEdgeMatrix = edgeTransforms[index];
                BitSet allowedEdges = ((ShadowRenderState) shapeOpPipeline.target).shadowOpFlags;
                // Edge shadow bits follow the four corner bits, so edge index maps to bit index +
                // 4.
                int edgeIndex = index + 4;
                allowedEdges.set(edgeIndex, false);
                MatrixDrawer[] edgeTargetDrawers = ((ShadowRenderState) shapeOpPipeline.target).edgeShadowOps;
                shapeCornerPath.addConnectingShadow(shapeCornerPath.endShadowAngle);
                Matrix editMatrixCopy = new Matrix(currentEdgeMatrix);
                ArrayList renderersCopy2 = new ArrayList<>(shapeCornerPath.shadowOperations);
                edgeTargetDrawers[index] = new CompositeDrawOperation(renderersCopy2, editMatrixCopy);
            }
        }
        // Both paths are closed first. edgePath is merged in only if at least one edge was drawn
        // into it.
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Intersects the given path in place with this corner's placed outline, so the path passed in
     * is changed by the call.
     */
    public final boolean isEdgeIntersecting(Path path, int index) {
        Path intersectPath = this.intersectPath;
        intersectPath.reset();
        cornerPaths[index].applyToPath(cornerTransforms[index], intersectPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        intersectPath.computeBounds(bounds, true);
        path.op(intersectPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || bounds.width() > 1.0f && bounds.height() > 1.0f;
    }
}
