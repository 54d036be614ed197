package wheelpicker;

/**
 * 캐러셀 목록 항목을 제공하는 데 사용되는 interface
 */
public interface WheelAdapter<T> {
    /**
     * 목록의 항목 수를 얻습니다.
     * @return 항목 수
     */
    int getItemsCount();

    /**
     * 지정된 위치에서 항목을 가져옵니다.
     * @param index 항목 위치
     * @return 항목
     */
    T getItem(int index);
}
