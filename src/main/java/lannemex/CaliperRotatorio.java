/*
 * Runs a rotating-calipers step over a convex hull given as an ordered vertex list. The pair
 * parAntipodal and its indices d and h into that list are the state every method shares.
 * buscarAntipodal must run first to set desde and find h; girar then moves d or h around the hull
 * until aceptaCaliper finds that the tangent touches one end of the pair and a parallel line
 * supports the other end. estaDentro and intersectaCon then test points and segments against the
 * strip or segment the pair defines, all through the same cross-product orientation tests, while
 * dentro is a separate vertex store.
 */
package lannemex;

import java.util.ArrayList;

public class CaliperRotatorio {

    /**
     * Kept in step with d and h: every method that moves an index also resets the matching
     * endpoint, so CH.get(d) and CH.get(h) are the pair's ends.
     */
    arista parAntipodal = new arista();
    /**
     * Positions passed to saleDentro and getElementoDentro are indices in this list; out-of-range
     * values throw IndexOutOfBoundsException.
     */
    ArrayList<vertice> dentro = new ArrayList();
    ArrayList<tangente> OR;
    /**
     * Indices into the hull list last passed in; cambiarAntipodal sets them with indexOf, which
     * gives -1 for a vertex not in that list.
     */
    int d, h;

    public void ingresa(vertice e) {
        dentro.add(e);
    }

    public int elementosDentro() {
        return dentro.size();
    }

    public void saleDentro(int indice) {
        dentro.remove(indice);
    }

    public vertice getElementoDentro(int indice) {
        return dentro.get(indice);
    }

    public boolean estaDentro(vertice x, tangente OR) { //<punto, la tangente en evaluación> Verifica si el punto x esta entre las rectas paralelas a la tangente que pasan por los extremos del par antipodal
        vertice di = new vertice();
        vertice hi = new vertice();
        // Each helper point is its end moved back by the tangent's direction, from P to the
        // tangent point, so di→desde and hasta→hi are parallel to the tangent and opposite, vertical
        // ones too; e.g. desde (2,3) with direction (2,1) gives di = (0,2).
        double dx = OR.getTan().getX() - OR.getP().getX(), dy = OR.getTan().getY() - OR.getP().getY();
        di.setVertice(this.parAntipodal.getDesde().getX() - dx, this.parAntipodal.getDesde().getY() - dy);
        hi.setVertice(this.parAntipodal.getHasta().getX() - dx, this.parAntipodal.getHasta().getY() - dy);

        // x is inside when it is left of one parallel line and left of the other taken in the
        // opposite direction; the second branch covers the reverse orientation, and points on
        // either line count as inside because estaIzquierda accepts zero.
        if (estaIzquierda(di, this.parAntipodal.getDesde(), x) && estaIzquierda(this.parAntipodal.getHasta(), hi, x)) {
            return true;
        } else if (estaIzquierda(hi, this.parAntipodal.getHasta(), x) && estaIzquierda(this.parAntipodal.getDesde(), di, x)) {
            return true;
        } else {
            return false;
        }
    }

    public void girar(tangente OR, ArrayList<vertice> CH) {
        boolean dh = false;
        // Each pass moves one end one step forward in list order: when the tangent touches one end
        // only the other end moves, otherwise the end with the shorter forward distance to the
        // tangent point (resta) moves.
        while (!aceptaCaliper(OR, CH)) {
            if (OR.getTan() == this.parAntipodal.getDesde()) {
                avanzarAntipodalHasta(CH);
            } else if (OR.getTan() == this.parAntipodal.getHasta()) {
                avanzarAntipodalDesde(CH);
            } else if (resta(CH, OR, d) <= resta(CH, OR, h)) {
                avanzarAntipodalDesde(CH);
            } else {
                avanzarAntipodalHasta(CH);
            }

            // setArista also recomputes the pair's cached slope; when d equals h the ends set by
            // the advance call stay, and aceptaCaliper rejects an equal pair so the loop
            // continues.
            if (h != d) {
                this.parAntipodal.setArista(CH.get(d), CH.get(h));
            }
        }

    }

    public void buscarAntipodal(vertice desde, ArrayList<vertice> CH) { //Buscar el punto mas altos (el del medio mas alto si hay mas de 2).
        this.parAntipodal.setDesde(desde);
        d = CH.indexOf(desde);
        // With two hull points the other index is 1 whatever desde is; with three, hasta is
        // whichever of indices 1 and 2 has the larger Y.
        if (CH.size() == 2) {
            h = 1;
        } else if (CH.size() == 3) {
            if (CH.get(1).getY() > CH.get(2).getY()) {
                h = 1;
            } else {
                h = 2;
            }
        } else {
            // For larger hulls h starts at the index after d, wrapping to 0, and p is the index
            // after that.
            if (d == CH.size() - 1) {
                h = 0;
            } else {
                h = d + 1;
            }
            int p;
            if (h == CH.size() - 1) {
                p = 0;
            } else {
                p = h + 1;
            }
            // p stays the index after h, so h walks forward cyclically while the next vertex is
            // higher and stops at the highest one.
            while (CH.get(p).getY() > CH.get(h).getY()) {
                if (h == CH.size() - 1) {
                    h = 0;
                } else {
                    h++;
                }
                p = (h == CH.size() - 1) ? 0 : h + 1;
            }
        }
        this.parAntipodal.setHasta(CH.get(h));
    }

    public boolean aceptaCaliper(tangente OR, ArrayList<vertice> CH) {
        // acepta si la tangente pasa por un extremo del par antipodal y el otro extremo soporta una recta paralela
        boolean acepta = false;
        // A two-vertex hull is accepted at once; a pair whose ends are equal never is.
        if (CH.size() == 2) {
            return true;
        }
        if (this.parAntipodal.getDesde().equals(this.parAntipodal.getHasta())) {
            return false;
        }

        // Only a tangent through one end counts; the other end is then checked for a supporting
        // parallel line with its own index, so d and h must match the pair's ends.
        if (this.parAntipodal.getDesde().equals(OR.getTan())) {
            //mirar si h es recta o punto
            acepta = corroborarPunto(h, this.parAntipodal.getHasta(), OR, CH);
        } else if (this.parAntipodal.getHasta().equals(OR.getTan())) {
            acepta = corroborarPunto(d, this.parAntipodal.getDesde(), OR, CH);
        } else {
            acepta = false;
        }

        return acepta;
    }

    /**
     * True when p, at hull index i, has both hull neighbours on the same side of the line through
     * p parallel to the tangent (points on the line count for either side), meaning that line
     * supports the hull at p.
     */
    public boolean corroborarPunto(int i, vertice p, tangente OR, ArrayList<vertice> CH) {
        vertice pfantasma = new vertice();
        vertice panterior;
        vertice psiguiente;

        // pfantasma is a second point on that parallel line: directly above or below p for an
        // infinite slope, otherwise p moved back by the tangent's direction, from P to the tangent
        // point, which keeps a neighbour on the line exactly on it; e.g. p = (2,3) with direction
        // (2,1) gives (0,2).
        if (OR.esInfinita()) {
            pfantasma.setVertice(p.getX(), p.getY() - 1);
        } else {
            pfantasma.setVertice(p.getX() - (OR.getTan().getX() - OR.getP().getX()), p.getY() - (OR.getTan().getY() - OR.getP().getY()));
        }

        // Neighbours wrap around the list ends, so index 0 takes the last vertex as its previous
        // one; the list needs at least two vertices.
        if (i == CH.size() - 1) {
            panterior = CH.get(i - 1);
            psiguiente = CH.get(0);
        } else if (i == 0) {
            panterior = CH.get(CH.size() - 1);
            psiguiente = CH.get(i + 1);
        } else {
            panterior = CH.get(i - 1);
            psiguiente = CH.get(i + 1);
        }

        if ((estaIzquierda(pfantasma, p, panterior)) && estaIzquierda(pfantasma, p, psiguiente) || (estaDerecha(pfantasma, p, panterior)) && (estaDerecha(pfantasma, p, psiguiente))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sign of the cross product (B−A)×(C−A): true when C is left of the directed line A→B or on
     * it; A (0,0), B (1,0), C (0,1) gives 1.
     */
    public boolean estaIzquierda(vertice A, vertice B, vertice C) {
        if (((B.getX() - A.getX()) * (C.getY() - A.getY()) - (B.getY() - A.getY()) * (C.getX() - A.getX())) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Same cross product tested for ≤ 0, so collinear points satisfy both this and estaIzquierda.
     */
    public boolean estaDerecha(vertice A, vertice B, vertice C) {
        if (((B.getX() - A.getX()) * (C.getY() - A.getY()) - (B.getY() - A.getY()) * (C.getX() - A.getX())) <= 0) {
            return true;
        }
        return false;
    }

    public String toString() {
        return parAntipodal.toString();
    }

    /**
     * A crossing is reported only when each segment's endpoints fall on opposite sides of the
     * other's line; an endpoint lying exactly on the other line counts as being on its left side.
     */
    public boolean intersectaCon(arista aIntersectar) {

        if ((estaIzquierda(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getDesde()) && !estaIzquierda(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getHasta())) || (estaIzquierda(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getHasta()) && !estaIzquierda(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getDesde()))) {
            if ((estaIzquierda(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getDesde()) && !estaIzquierda(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getHasta())) || (estaIzquierda(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getHasta()) && !estaIzquierda(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getDesde()))) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * True when aIntersectar's start lies on the pair's line and some endpoint of either segment
     * lies within the other; the collinearity check uses aIntersectar's start only.
     */
    private boolean paralelo(arista aIntersectar) {
        // verificar colinealidad de al menos 3 pts

        if (!colineal(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getDesde())) {
            return false;
        }
        if (entre(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getDesde())) {
            return true;
        }
        if (entre(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getHasta())) {
            return true;
        }
        if (entre(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getDesde())) {
            return true;
        }
        if (entre(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getHasta())) {
            return true;
        }

        return false;
    }

    /**
     * Same test as the overload above, but the first endpoint found inside the other segment is
     * copied into p so the caller receives a shared point.
     */
    private boolean paralelo(arista aIntersectar, vertice p) {
        // verificar colinealidad de al menos 3 pts

        if (!colineal(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getDesde())) {
            return false;
        }
        if (entre(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getDesde())) {
            asignar(p, aIntersectar.getDesde());
            return true;
        }
        if (entre(parAntipodal.getDesde(), parAntipodal.getHasta(), aIntersectar.getHasta())) {
            asignar(p, aIntersectar.getHasta());
            return true;
        }
        if (entre(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getDesde())) {
            asignar(p, parAntipodal.getDesde());
            return true;
        }
        if (entre(aIntersectar.getDesde(), aIntersectar.getHasta(), parAntipodal.getHasta())) {
            asignar(p, parAntipodal.getHasta());
            return true;
        }

        return false;
    }

    private boolean colineal(vertice a, vertice b, vertice c) { // area de un triangulo
        // Exact comparison with zero, so points whose area rounds to a tiny nonzero value are not
        // collinear.
        return area(a, b, c) == 0;
    }
    // producto cruz

    private double area(vertice a, vertice b, vertice c) {
        // Twice the signed area of triangle abc, positive when c is left of a→b.
        return (b.getX() - a.getX()) * (c.getY() - a.getY()) - (c.getX() - a.getX()) * (b.getY() - a.getY());
    }

    private void asignar(vertice p, vertice a) { // copia a en p
        p.setVertice(a.getX(), a.getY());
    }

    /**
     * Assumes c lies on line ab and checks that it falls between a and b in x, or in y when ab is
     * vertical, with a and b in either order.
     */
    private boolean entre(vertice a, vertice b, vertice c) {
        if (a.getX() != b.getX()) {
            return ((a.getX() <= c.getX()) && (c.getX() <= b.getX())) || ((a.getX() >= c.getX()) && (c.getX() >= b.getX()));
        } else {
            return ((a.getY() <= c.getY()) && (c.getY() <= b.getY())) || ((a.getY() >= c.getY()) && (c.getY() >= b.getY()));
        }
    }

    public void cambiarAntipodal(ArrayList<vertice> CH, vertice d, vertice h) {
        parAntipodal.setArista(d, h);
        // A vertex not in CH gives index -1, which a later CH.get on that index rejects.
        this.d = CH.indexOf(d);
        this.h = CH.indexOf(h);
    }

    /**
     * Moves desde to the next hull vertex, wrapping from the last index to 0;
     * avanzarAntipodalHasta does the same for hasta.
     */
    private void avanzarAntipodalDesde(ArrayList<vertice> CH) {
        if (d == CH.size() - 1) {
            this.parAntipodal.setDesde(CH.get(0));
            d = 0;
        } else {
            this.parAntipodal.setDesde(CH.get(d + 1));
            d++;
        }

    }

    private void avanzarAntipodalHasta(ArrayList<vertice> CH) {
        if (h == CH.size() - 1) {
            this.parAntipodal.setHasta(CH.get(0));
            h = 0;
        } else {
            this.parAntipodal.setHasta(CH.get(h + 1));
            h++;
        }
    }

    /**
     * Forward steps from index i to the tangent point's index: tan 7, i 2 gives 5; otherwise it
     * wraps as tan + size − i, e.g. size 6, i 4, tan 1 gives 3, and tan equal to i gives size.
     */
    int resta(ArrayList<vertice> CH, tangente OR, int i) {
        int tan = CH.indexOf(OR.getTan());
        if (tan > i) {
            return tan - i;
        } else {
            return (tan + (CH.size() - i));
        }
    }
}
