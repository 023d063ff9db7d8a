/*
 * Record linking a red point's index and vertex to a blue vertex and an intersection vertex. The
 * constructor negates the stored intersection's X through setVertice, leaving infinite X values as
 * they are.
 */
package lannemex;

public class dualRojo {

    private int ptoRojo;
    public vertice interAzul;
    private vertice Rojo;
    private vertice Azul;

    public dualRojo(int R, vertice rojo, vertice inter, vertice azul) {
        this.ptoRojo = R;
        this.Rojo = rojo;
        this.Azul = azul;
        this.interAzul = inter;
        if (interAzul.getX() != Double.NEGATIVE_INFINITY && interAzul.getX() != Double.POSITIVE_INFINITY) {

            interAzul.setVertice(-1 * interAzul.getX(), interAzul.getY());
        }
    }

    public int getRojo() {
        return this.ptoRojo;
    }

    public vertice getAzul() {
        return this.Azul;
    }

    public vertice getInter() {
        return interAzul;
    }

    /**
     * getRojo returns the index, while this returns the red vertex itself.
     */
    public vertice getROJO() {
        return Rojo;
    }

    public String toString() {
        return this.ptoRojo + "[Punto: " + this.Rojo.toString() + " Intersección: " + this.interAzul.toString() + "]\n";
    }

}
