/*
 * Mutable 2D point with double coordinates, compared by exact value in equals and hashCode, and
 * printed with whole numbers shown without decimals.
 */
package lannemex;

public class vertice {
    private double x;
    private double y;


    public vertice() {
        x = 0;
        y = 0;
    }

    public vertice(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A null argument leaves the fields at their default 0, giving the point (0,0).
     */
    public vertice(vertice x) {
        if (x != null){
            this.setVertice(x.getX(),x.getY());
        }
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }


    public void setVertice(double X, double Y) {
        x = X;
        y = Y;
    }


    @Override
      public String toString () {
      String m;
          m = "(";
      // The int cast truncates, so 3.0 prints as 3 and 3.25 as 3.25 with two decimals;
      // String.format uses the default locale's decimal separator.
      if (x-(int)x == 0) {
  		m += String.format("%.0f", x);
      } else {
  		m += String.format("%.2f", x);
      }
      m += ",";
      if (y-(int)y == 0) {
  		m += String.format("%.0f", y);
      } else {
  		m += String.format("%.2f", y);
      }
      m += ")";
      return m;
  }

  /**
   * Compares exact doubles, so 0.0 equals -0.0 but NaN never equals itself; hashCode agrees.
   */
  @Override
      public boolean equals (Object o) {
      if (o instanceof vertice){
          if(this.x == ((vertice) o).getX() && this.y == ((vertice) o).getY()){
              return true;
          } else{
              return false;
          }
      } else {
          return false;
      }
  }

  @Override
      public int hashCode () { // + 0.0 lleva -0.0 a 0.0, como equals
      return 31 * Double.hashCode(x + 0.0) + Double.hashCode(y + 0.0);
  }
}
