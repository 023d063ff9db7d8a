/*
 * Segment between two vertices with a slope value; setArista(vertice, vertice) and getM refresh
 * pendiente, while setDesde and setHasta leave it stale until getM runs.
 */
package lannemex;

public class arista {

    private vertice desde;
    private vertice hasta;
    private double pendiente;

    /**
     * Endpoints stay null until set, so getM and toString throw NullPointerException before then.
     */
    public arista() {
    }

    public arista(vertice d, vertice h) {
        this.desde = d;
        this.hasta = h;
    }

    public void setArista(arista X) {
        this.setArista(X.desde, X.hasta);
    }

    public void setArista(vertice d, vertice h) {
        this.desde = d;
        this.hasta = h;
        this.pendiente = m(desde, hasta);
    }

    public void setDesde(vertice d) {
        this.desde = d;
    }

    public void setHasta(vertice h) {
        this.hasta = h;
    }

    public vertice getDesde() {
        return desde;
    }

    public vertice getHasta() {
        return hasta;
    }

    public double getM() {
        pendiente = m(desde, hasta);
        return pendiente;
    }

    /**
     * Slope dy/dx; a vertical pair gives +∞ whatever its direction, and −0.0 becomes 0 because
     * −0.0 == 0.0 holds in Java.
     */
    public double m(vertice p1, vertice p2) {
        double m = 0;

        if (p2.getX() - p1.getX() != 0) {
            m = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
        } else {
            //recta vertical: pendiente infinita
            m = Double.POSITIVE_INFINITY;
        }
        // por si es -0.0 el producto
        if ((-0.0 == m) || (0.0 == m)) {
            m = 0;
        }

        return m;
    }

    public String toString() {
        return "[" + desde.toString() + "-" + hasta.toString() + "]";
    }

}
