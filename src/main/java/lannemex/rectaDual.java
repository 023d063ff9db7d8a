package lannemex;

import java.util.ArrayList;

/**
 * Pairs one blue point with the dual of every red point, storing where the blue point's dual line
 * meets each red point's dual line.
 */
public class rectaDual {

    private vertice ptoAzul;
    private ArrayList<dualRojo> ptosRojos=new ArrayList<>();

    public rectaDual(vertice B, ArrayList<vertice> R)
    {
        ptoAzul = B;
        for(int i = 0; i < R.size(); i++)
        {
            // The first argument is the position of the first element equal to R.get(i), so a
            // repeated red point gets the index of its first copy.
            dualRojo aux = new dualRojo(R.indexOf(R.get(i)), R.get(i), inter(ptoAzul,R.get(i)), ptoAzul);
            ptosRojos.add(aux);
        }
    }

    public vertice inter(vertice P, vertice U){

        vertice solucion = new vertice();//retornará la interseccion.

        //(ax + by = c	dx + ey = f)
        double a = P.getX();
        double b = -1;
        double c = -1 * P.getY();
        double d = U.getX();
        double e = -1;
        double f = -1 * U.getY();

        // Solves the 2x2 system by elimination. With a = d (equal x coordinates) the denominator
        // is 0 and x, y come out infinite or NaN.
        double y = (f * a - d * c) / (e * a - d * b);
        // Cramer's rule with the same denominator, so a blue point with x = 0 is solved too.
        double x = (c * e - b * f) / (e * a - d * b);
        solucion.setVertice(x,y);
        return solucion;
    }




        /*  REGRESA EL PUNTO AZUL      */
        public vertice getAzul(){
            return ptoAzul;
        }

        /*  REGRESA LOS DUALES ROJOS      */
        public ArrayList<dualRojo> getRojo(){
            return ptosRojos;
        }

        @Override
        public String toString()
        {
            String mensaje = "El punto " + ptoAzul.toString() + " se intersecta con:\n";
            for(int i = 0; i <ptosRojos.size(); i++){
                mensaje =  mensaje + ptosRojos.get(i).toString();
            }
            return mensaje;
        }
    }
