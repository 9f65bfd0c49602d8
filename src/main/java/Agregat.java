/** Classe Agregat
  */
public class Agregat
{
    /** Elements
      */
    private Element[] notes;

    /** Durée
      */ 
    private int duree;

    /** Constructeur
      */
    public Agregat( Element[] notes,
                    int duree )
    {
        // The caller's array is kept as it is, not copied.
        this.notes = notes;
        this.duree = duree;
    }

    /** Accesseurs
      */
    public Element[] getNotes()
    {
        return notes;
    }
    public int getDuree()
    {
        return duree;
    }

    /** Convertir l'agrégat en partition
      */
    public Partition getPartition()
    {
        Partition partition = new Partition();

        // Each element gets its own voice holding a single Element.NOIRE note of its pitch, so the
        // elements are stacked as simultaneous voices.
        for ( int i=0; i<notes.length; i++ ) {
            Voie voie = partition.creerVoie();
            voie.ajouter( notes[i].getType(),Element.NOIRE );
        }
        
        return partition;
    }
}
