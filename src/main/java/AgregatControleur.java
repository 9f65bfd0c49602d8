/** Interface basique de contrôleur d'agrégat
  */
public interface AgregatControleur
{
    public void signaler( EvenementAgregat evenement );
}
