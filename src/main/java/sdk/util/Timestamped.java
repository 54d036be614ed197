/*
 * Pairs a value with a millisecond timestamp in an immutable object with value semantics. Two
 * instances are equal exactly when both their timestamps and their values match, and hashCode
 * combines the same two parts so that it stays consistent with equals.
 */
package sdk.util;

/**
 * 带时间戳的数据封装类（不可变）
 * <p>
 * 同时携带数据内容和时间戳，
 * 提供完整的 equals()、hashCode() 和 toString() 实现。
 * </p>
 * <p>
 * <b>设计特点：</b>
 * <ul>
 *   <li>不可变对象（所有字段为 final）</li>
 *   <li>支持任意类型的值（泛型）</li>
 *   <li>完整的相等性比较</li>
 *   <li>格式化的字符串表示</li>
 * </ul>
 * </p>
 *
 * @param <T> 封装的数据类型（可以是任意类型）
 *
 */
public final class Timestamped<T> {

    /** 时间戳（毫秒） */
    public final long timestampMillis;

    /** 封装的值（可以为 null） */
    public final T value;

    /**
     * 构造函数
     * <p>
     * 创建一个带时间戳的数据对象。
     * </p>
     *
     * @param timestampMillis 时间戳（毫秒）
     * @param value 封装的值（可以为 null）
     */
    public Timestamped(final long timestampMillis, final T value) {
        // The value is stored as given, not copied, so a mutable value can still change after
        // construction and alter equality.
        this.value = value;
        this.timestampMillis = timestampMillis;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳（毫秒）
     */
    public long getTimestampMillis() {
        return timestampMillis;
    }

    /**
     * 获取封装的值
     *
     * @return 值（可能为 null）
     */
    public T getValue() {
        return value;
    }

    /**
     * 判断两个 Timestamped 对象是否相等
     * <p>
     * 两个对象相等的充分必要条件：
     * <ul>
     *   <li>时间戳相同（使用 == 比较）</li>
     *   <li>值相等（使用 equals() 比较）</li>
     * </ul>
     * </p>
     *
     * @param obj 要比较的对象
     * @return true 表示两个对象相等，false 表示不相等
     */
    @Override
    public boolean equals(final Object obj) {
        // 引用相等
        if (this == obj) {
            return true;
        }

        // 与 null 比较
        if (obj == null) {
            return false;
        }

        // 类型检查
        if (!(obj instanceof Timestamped)) {
            // The raw instanceof accepts any type argument, so instances with different T are
            // compared through their values' equals.
            return false;
        }

        // 类型转换
        final Timestamped other = (Timestamped) obj;

        // 比较时间戳
        if (timestampMillis != other.timestampMillis) {
            return false;
        }

        // 比较值（处理 null 情况）
        if (value == null) {
            // Two null values count as equal here.
            if (other.value != null) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }

        return true;
    }

    /**
     * 计算哈希码
     * <p>
     * 哈希码基于时间戳和值的哈希而生成。
     * 两个相等的对象必须具有相同的哈希码。
     * </p>
     *
     * @return 哈希码
     */
    @Override
    public int hashCode() {
        // 时间戳哈希
        int timestampHash = (int) (timestampMillis ^ (timestampMillis >>> 32));

        // 值哈希（处理 null 情况）
        return (timestampHash + 31) * 31 + ((value == null) ? 0 : value.hashCode());
    }

    /**
     * 返回对象的字符串表示
     * <p>
     * 格式：{@code Timestamped(timestampMillis = <时间戳>, value = <值>)}
     * </p>
     *
     * @return 对象的字符串表示
     */
    @Override
    public String toString() {
        // String.valueOf makes a null value print as null. For example, timestamp 5 with value "a"
        // gives Timestamped(timestampMillis = 5, value = a).
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, String.valueOf(value));
    }
}
